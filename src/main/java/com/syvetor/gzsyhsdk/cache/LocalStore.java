/*
 * Keeps a few values in one named MMKV store: a package string, a timeout, and a black-box string
 * along with the time it was last written. The readers return 0 or an empty string for a value
 * that was never stored.
 */
package com.syvetor.gzsyhsdk.cache;

import com.syvetor.basis.utils.MmkvHelper;
import com.syvetor.vipgift.StringDecryptor;
import com.tencent.mmkv.MMKV;

public class LocalStore {

    private static final String storeKey = StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{}
    );

    private static final String blackBoxKey = StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{}
    );

    private static final String timestampKey = StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{}
    );

    private static final String timeoutKey = StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{}
    );

    private static final String pkgKey = StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{}
    );

    /**
     * Every accessor goes through this, so all keys live in the same store.
     */
    public static MMKV store() {
        return MmkvHelper.getInstance().getMmkv(storeKey);
    }

    public static long getTimestamp() {
        return store().getLong(timestampKey, 0);
    }

    public static String getPkg() {
        return store().getString(pkgKey, "");
    }

    public static String getBlackBox() {
        return store().getString(blackBoxKey, "");
    }

    public static void setPkg(String pkgStr) {
        store().encode(pkgKey, pkgStr);
    }

    public static void setTimeout(long timeout) {
        store().encode(timeoutKey, timeout);
    }

    public static long getTimeout() {
        return store().getLong(timeoutKey, 0);
    }

    /**
     * Writing the black box also stores the current wall-clock time in ms, which getTimestamp
     * reads back; these are two separate writes.
     */
    public static void setBlackBox(String blackBox) {
        store().encode(blackBoxKey, blackBox);
        store().encode(timestampKey, System.currentTimeMillis());
    }

}
