/*
 * Represents one scanned Wi-Fi network with its identifiers, security capabilities string, signal
 * level and flags for connected, saved, Android Q and open, all mapped to JSON by fastjson.
 */
package com.syvetor.wifi.network;

import com.alibaba.fastjson.annotation.JSONField;
import com.syvetor.vipgift.StringDecryptor;

public class WiFiItem {
    @JSONField(name = "SSID")
    public String ssid;
    @JSONField(name = "BSSID")
    public String bssid;
    @JSONField(name = "capabilities")
    public String capabilities;
    @JSONField(name = "level")
    public int level;
    @JSONField(name = "connected")
    public boolean connected;
    @JSONField(name = "saved")
    public boolean saved;
    @JSONField(name = "androidQ")
    public boolean androidQ;
    /**
     *
     * 开放网络 true 否则 false
     */
    @JSONField(name = "open")
    public boolean open;


    @Override
    public String toString() {
        // Joins a decrypted label before each field; the three string fields get a closing single
        // quote, the whole closes with '}', and open is printed before saved, unlike the
        // declaration order.
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + ssid + '\'' +
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + bssid + '\'' +
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + capabilities + '\'' +
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + level +
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + connected +
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + open +
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + saved +
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + androidQ +
                '}';
    }
}
