/*
 * Supplies the ad configuration and per-position entries, sending at most one request at a time
 * and reusing a valid result for an hour. getAdPosConfig first searches a fresh in-memory config,
 * otherwise goes through loadConfig, which returns that copy if under an hour old or posts
 * fetchConfig to the main thread. fetchConfig queues the callback and starts a request only if
 * none is running. A valid reply is stored in MMKV and memory; a failed or empty reply falls back
 * to the JSON last stored in MMKV. Queued callbacks then receive the result on the main thread.
 */
package com.syvetor.gzsyhsdk.ad.config;

import android.os.SystemClock;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.syvetor.basis.callback.Callback;
import com.syvetor.basis.idcheck.PhoneIdChecker;
import com.syvetor.basis.utils.MmkvHelper;
import com.syvetor.basis.utils.threads.ThreadUtils2;
import com.syvetor.gzsyhsdk.ad.load.EcpmReporter;
import com.syvetor.vipgift.StringDecryptor;
import com.tencent.mmkv.MMKV;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 广告后台配置和控制
 */
public class AdConfigManager {

    // 缓存有效期 1 小时
    private static final long cacheDurationMillis = 60 * 60 * 1000;

    /**
     * Set while a request runs; compareAndSet in fetchConfig lets only one caller start it.
     */
    private final AtomicBoolean loading = new AtomicBoolean(false);
    /**
     * Copy-on-write, so notifyWaitingCallbacks can iterate while other callers add.
     */
    private final List<Callback<AdConfig>> waitingCallbacks = new CopyOnWriteArrayList<>();
    private AdConfig cachedConfig;
    /**
     * elapsedRealtime of the last valid reply, -1 until one arrives; a fallback read from MMKV
     * never sets it or cachedConfig, so the next call fetches again.
     */
    private long lastLoadTime = -1;
    /**
     * Position id to matched entry; filled on first match and never cleared, so entries outlive
     * later refreshes.
     */
    private final ConcurrentHashMap<String, AdConfig.AdPosConfig> positionCache = new ConcurrentHashMap<>();
    private static final String configKey = StringDecryptor.decrypt(new byte[]{},new byte[]{});

    private static final String cacheKey=StringDecryptor.decrypt(new byte[]{},new byte[]{});

    /**
     * Holds the raw JSON of the last valid reply under cacheKey.
     */
    private final MMKV cacheStore = MmkvHelper.getInstance().getMmkv(StringDecryptor.decrypt(new byte[]{},new byte[]{}));

    // 请求 api ，获取广告配置
    private final EcpmReporter configRequester = EcpmReporter.getInstance();

    /**
     * A reply goes through handleResponse; an error goes straight to the stored copy.
     */
    private void requestConfig(Callback<AdConfig> callback) {
        configRequester.requestConfig(
                responseJson -> handleResponse(callback, responseJson),
                error -> deliverCachedConfig(callback, error));
    }

    private void deliverCachedConfig(Callback<AdConfig> callback, VolleyError error) {
        callback.onResult(readCachedConfig());
    }

    /**
     * Null when nothing was stored or parsing throws.
     */
    private AdConfig readCachedConfig() {
        String json = cacheStore.decodeString(cacheKey, null);
        try {
            return JSON.parseObject(json, AdConfig.class);
        } catch (Exception e) {
            return null;
        }
    }

    // 保证并发只有一个请求在执行
    private void fetchConfig(Callback<AdConfig> callback) {
        if (callback != null) {
            waitingCallbacks.add(callback);
        }
        // Only the caller that flips the flag sends the request; later callers just wait in
        // waitingCallbacks.
        if (loading.compareAndSet(false, true)) {
            requestConfig(new Callback<AdConfig>() {

                // Resets loading so the next fetchConfig can start a new request.
                private void deliverResult(AdConfig aConfigBean) {
                    ThreadUtils2.runOnMainThread(() -> notifyWaitingCallbacks(aConfigBean), true);
                    loading.set(false);
                }

                // Every queued callback gets the same config, possibly null, each posted to main;
                // the list is cleared afterwards.
                private void notifyWaitingCallbacks(AdConfig aConfigBean) {
                    for (Callback<AdConfig> callback : waitingCallbacks) {
                        ThreadUtils2.runOnMainThread(() -> callback.onResult(aConfigBean), true);
                    }
                    waitingCallbacks.clear();
                }

                @Override
                public void onResult(AdConfig aConfigBean) {
                    ThreadUtils2.runOnMainThread(() -> deliverResult(aConfigBean), true);

                }
            });
        }
    }

    /**
     * Accepted only if the decrypted field parses to a config with a non-empty adConfigs list;
     * only then are MMKV, memory and lastLoadTime updated.
     */
    private void handleResponse(Callback<AdConfig> callback, JSONObject responseJson) {
        try {
            String jsonStr = responseJson.optString(StringDecryptor.decrypt(new byte[]{},new byte[]{}));
            AdConfig config = JSON.parseObject(jsonStr, AdConfig.class);
            if (config != null && config.adConfigs != null && !config.adConfigs.isEmpty()) {
                cacheStore.encode(cacheKey, jsonStr);
                cachedConfig = config;
                lastLoadTime = SystemClock.elapsedRealtime();
                callback.onResult(config);
                return;
            }
        } catch (Exception ignored) {
        }
        // 异常情况，返回缓存
        callback.onResult(readCachedConfig());
    }


    /**
     * Holder idiom: the singleton is created on the first getInstance call, and class
     * initialization guarantees one instance across threads.
     */
    private static class InstanceHolder {
        private static final AdConfigManager INSTANCE = new AdConfigManager();
    }

    public static AdConfigManager getInstance() {
        return AdConfigManager.InstanceHolder.INSTANCE;
    }

    /**
     * Checks positionCache first, then takes the first entry whose adposId equals position and
     * whose userGroup passes the check. A cached entry is returned even if configBean no longer
     * contains it; null when nothing matches.
     */
    private AdConfig.AdPosConfig findPositionConfig(String position, AdConfig configBean) {
        if (positionCache.containsKey(position)) {
            AdConfig.AdPosConfig posBean = positionCache.get(position);
            if (posBean != null) {
                return posBean;
            }
        }
        if (configBean != null && configBean.adConfigs != null) {
            for (AdConfig.AdPosConfig pos : configBean.adConfigs) {
                // 校验用户分组
                if (position.equals(pos.adposId) && PhoneIdChecker.matchesCheckDigit(pos.userGroup)) {
                    positionCache.put(position, pos);
                    return pos;
                }
            }
        }
        return null;
    }

    /**
     * Answers at once with cachedConfig when it is under an hour old; otherwise the fetch is
     * posted to main and the callback gets the result later. Example: loaded 59 minutes ago
     * returns immediately, 61 minutes ago refetches.
     */
    private void loadConfig(Callback<AdConfig> configCallback) {
        if (lastLoadTime != -1 &&
                SystemClock.elapsedRealtime() - lastLoadTime < cacheDurationMillis &&
                cachedConfig != null) {
            if (configCallback != null) {
                configCallback.onResult(cachedConfig);
            }
            return;
        }

        ThreadUtils2.runOnMainThread(() -> {
            fetchConfig(configCallback);
        }, false);
    }

    /**
     * With a fresh cache this does nothing; otherwise it starts a fetch with no callback to
     * notify.
     */
    public void refreshConfig() {
        loadConfig(null);
    }

    public void getAdPosConfig(final String position, final Callback<AdConfig.AdPosConfig> callback) {
        if (position == null) {
            callback.onResult(null);
            return;
        }

        // A fresh cache lacking the position falls through to loadConfig, which hands back the
        // same config, so the answer is null without a network call.
        if (lastLoadTime != -1 &&
                SystemClock.elapsedRealtime() - lastLoadTime < cacheDurationMillis &&
                cachedConfig != null) {
            AdConfig.AdPosConfig posBean = findPositionConfig(position, cachedConfig);
            if (posBean != null) {
                callback.onResult(posBean);
                return;
            }
        }

        loadConfig(new Callback<AdConfig>() {
            private void resolvePosition(String position, AdConfig configBean, Callback<AdConfig.AdPosConfig> callback) {
                callback.onResult(findPositionConfig(position, configBean));
            }

            @Override
            public void onResult(AdConfig aConfigBean) {
                // The lookup runs on main against whatever config arrived, which is null if MMKV
                // holds nothing parseable.
                ThreadUtils2.runOnMainThread(() -> resolvePosition(position, aConfigBean, callback), true);
            }
        });
    }

}
