/*
 * Describes one Wi-Fi connection target, meaning network name, access point and password, plus a
 * connection timeout, all mapped to JSON by fastjson.
 */
package com.syvetor.wifi.network;

import com.alibaba.fastjson.annotation.JSONField;
import com.syvetor.vipgift.StringDecryptor;

public class ConnectConfig {
    @JSONField(name = "SSID")
    public String ssid;
    @JSONField(name = "BSSID")
    public String bssid;
    @JSONField(name = "password")
    public String password;
    @JSONField(name = "timeOutMillis")
    public long timeOutMillis = 30000L;

    @Override
    public String toString() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{}) +
                ssid + '\'' +
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}) +
                bssid + '\'' +
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}) +
                password + '\'' +
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}) +
                timeOutMillis +
                '}';
    }
}
