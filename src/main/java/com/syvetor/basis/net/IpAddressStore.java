/*
 * Stores one IP address string in configuration storage through a lazily created singleton: setIp
 * writes it under a fixed key and getIp reads it back, returning an empty string when nothing has
 * been stored.
 */
package com.syvetor.basis.net;

import com.syvetor.basis.utils.ConfigManager;
import com.syvetor.vipgift.StringDecryptor;

public class IpAddressStore {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile IpAddressStore instance;
    private static final String ipKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    private IpAddressStore() {}

    public static IpAddressStore getInstance() {
        if (instance == null) {
            synchronized (IpAddressStore.class) {
                if (instance == null) {
                    instance = new IpAddressStore();
                }
            }
        }

        return instance;
    }

    public void setIp(String ip) {
        ConfigManager.getInstance().putString(ipKey, ip);
    }

    public String getIp() {
        return ConfigManager.getInstance().getString(ipKey, "");
    }
}
