/*
 * Stores, reads and removes string values in one MMKV instance chosen by storeId, taking the key
 * and value from fields of a JSONObject and adding a fixed prefix to each key. getValue falls back
 * to the AdPreloader string store whenever MMKV yields the default.
 */
package com.syvetor.basis.IlLILI1I;

import com.syvetor.basis.utils.AdPreloader;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.MmkvHelper;
import com.syvetor.vipgift.StringDecryptor;
import com.tencent.mmkv.MMKV;

import org.json.JSONObject;

public class MmkvJsonStore {
    /**
     * All three methods open the same MMKV instance through this id, so entries written by
     * putValue are seen only by reads and removals that use it.
     */
    private static final String storeId = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static boolean putValue(JSONObject jsonObject) {
        String key = jsonObject.optString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        String value = jsonObject.optString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(storeId);
        if (mmkv != null) {
            // The result of MMKV's encode is passed back to the caller; false is returned when
            // MmkvHelper supplies no instance.
            return mmkv.encode(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + key, value);
        }
        return false;
    }

    public static String getValue(JSONObject jsonObject) {
        String key = jsonObject.optString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        String defaultValue = jsonObject.optString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), "");
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(storeId);
        String value = "";
        if (mmkv != null) {
            value = mmkv.decodeString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + key, defaultValue);
        }
        // A result equal to the default means the key is absent or holds that same value, so the
        // same prefixed key is then looked up in AdPreloader's store, which returns entries kept
        // only there.
        if (defaultValue.equals(value)) {
            return AdPreloader.getInstance(AppContext.getContext()).getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + key, defaultValue);
        }
        return value;
    }

    public static void removeValue(JSONObject jsonObject) {
        String key = jsonObject.optString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(storeId);
        if (mmkv != null) {
            // Only the MMKV entry is removed; a copy under the same key in AdPreloader's store is
            // left, so getValue may still return it afterwards.
            mmkv.remove(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + key);
        }
    }
}
