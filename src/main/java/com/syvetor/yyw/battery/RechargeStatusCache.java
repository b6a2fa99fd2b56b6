/*
 * Keeps two charging timestamps as one JSON string in MMKV, with CACHE_KEY naming both the MMKV
 * instance and the entry. load and save check only that context is non-null and do not use it
 * otherwise.
 */
package com.syvetor.yyw.battery;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.syvetor.basis.utils.MmkvHelper;
import com.syvetor.vipgift.StringDecryptor;

public class RechargeStatusCache {
    public static final String CACHE_KEY = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    @JSONField(name = "chargingTime")
    public long chargingTime;

    @JSONField(name = "lastChargingTime")
    public long lastChargingTime;

    public static RechargeStatusCache load(Context context) {
        if (context == null) {
            return null;
        }

        // If parsing gives null, for example when nothing is stored, a fresh instance with both
        // times at 0 is returned. So callers get null only for a null context.
        RechargeStatusCache cache = JSON.parseObject(MmkvHelper.getInstance().getMmkv(CACHE_KEY).getString(CACHE_KEY, null), RechargeStatusCache.class);
        return cache == null ? new RechargeStatusCache() : cache;
    }

    static boolean save(Context context, RechargeStatusCache cache) {
        if (context == null) {
            return false;
        }

        // Returns MMKV's encode result, and false only for a null context.
        return MmkvHelper.getInstance().getMmkv(CACHE_KEY).encode(CACHE_KEY, JSON.toJSONString(cache));
    }
}
