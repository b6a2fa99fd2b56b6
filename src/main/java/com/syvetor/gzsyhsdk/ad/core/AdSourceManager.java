/*
 * Keeps one process-wide registry of ad sources keyed by GZSourceType and sends callers to them.
 * The registry is filled once, when the first getInstance call makes SingletonHolder run the
 * private constructor. At that point GRO_MORE is always registered, and TO_BID only if
 * ToBidAdSource reports itself available. ensureReady starts a source's load for a caller, or
 * answers at once if the source is already active. checkPrivacyAndPreload asks the component
 * service for consent, then warms each supported source that is not yet active.
 */
package com.syvetor.gzsyhsdk.ad.core;

import com.syvetor.basis.callback.Callback;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.constants.AppConstants;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.gzsyhsdk.ad.core.source.AdSourceBase;
import com.syvetor.gzsyhsdk.ad.core.source.AdSourceBase.LoadListener;
import com.syvetor.gzsyhsdk.ad.core.source.AdSourceBase.Params;
import com.syvetor.gzsyhsdk.load.source.sourcetype.GZSourceType;
import com.syvetor.vipgift.StringDecryptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdSourceManager {
    /**
     * Static, but written only by the constructor, which runs once through the holder; a type
     * missing here makes getSource return null and ensureReady fail.
     */
    private static final Map<GZSourceType, AdSourceBase> sources = new HashMap<>();

    /**
     * Fixes the preload order: GRO_MORE first, then TO_BID; a type absent from sources is skipped.
     */
    private final static GZSourceType[] supportedTypes = new GZSourceType[]{GZSourceType.GRO_MORE, GZSourceType.TO_BID};

    private AdSourceManager() {
        // 注册穿山甲
        registerSource(GZSourceType.GRO_MORE, new GroMoreAdSource());
        // toBid广告源可用时才注册
        if (ToBidAdSource.isAvailable()) {
            registerSource(GZSourceType.TO_BID, new ToBidAdSource());
        } else {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String message = GZSourceType.TO_BID + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
    }

    private void registerSource(GZSourceType sourceType, AdSourceBase source) {
        sources.put(sourceType, source);
    }

    public static AdSourceManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The JVM initializes this class, and with it builds the instance and fills sources, only on
     * the first getInstance call.
     */
    private static class SingletonHolder {
        private static final AdSourceManager INSTANCE = new AdSourceManager();
    }

    /**
     * Fire-and-forget warm-up: the params carry no listener, so the outcome shows only later
     * through isActive.
     */
    private void preloadSources() {
        if (sources.isEmpty()) {
            return;
        }
        for (GZSourceType type : supportedTypes) {
            AdSourceBase source = sources.get(type);
            if (source != null && !source.isActive()) {
                Params params = new Params();
                params.context = AppContext.getContext();
                params.placementId = AppConstants.DB_VERSION_KEY;
                source.load(params);
            }
        }
    }

    /**
     * 获取指定的广告源
     */
    public AdSourceBase getSource(GZSourceType adPlatform) {
        return sources.get(adPlatform);
    }

    /**
     * 获取所有广告源
     */
    public List<AdSourceBase> getAllSources() {
        // Returns a fresh list, so callers can change it without touching the registry; its order
        // follows HashMap iteration and is not fixed.
        return new ArrayList<>(sources.values());
    }

    /**
     * 确保广告源已就绪（初始化完成）。
     * 已就绪则直接回调 success()，否则触发初始化并在完成后回调。
     */
    public void ensureReady(GZSourceType sourceType, LoadListener initCallback) {
        AdSourceBase source = sources.get(sourceType);
        if (source != null) {
            // An active source calls success() at once on the calling thread; otherwise the
            // listener travels in params and the source decides when to call it, e.g.
            // GroMoreAdSource parks it while an init is already running.
            if (source.isActive()) {
                initCallback.success();
            } else {
                Params params = new Params();
                params.context = AppContext.getContext();
                params.placementId = AppConstants.DB_VERSION_KEY;
                params.listener = initCallback;
                source.load(params);
            }
        } else {
            // Unregistered type, such as TO_BID when it was unavailable at startup, fails
            // immediately with LoadListener.FAILURE_CODE.
            initCallback.fail(LoadListener.FAILURE_CODE, sourceType.getName() + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 在组件回调中读取缓存开关，用户已同意隐私政策且开关未开启时预加载尚未就绪的广告源。
     */
    public void checkPrivacyAndPreload() {
        ComponentManager.Companion.getInstance().getSyhService().checkAllowed(new Callback<Boolean>() {
            @Override
            public void onResult(Boolean readPolicyDialogShowed) {
                // A null answer counts as no consent, so nothing is preloaded.
                if (readPolicyDialogShowed == null || !readPolicyDialogShowed) {
                    return;
                }
                // 开关为 true 时不预加载广告源
                Boolean disableFlag = com.syvetor.gzsyhsdk.remoteconfig
                        .RemoteConfigLoader.readCachedFlag();
                // Only an explicit true from the cached flag blocks preloading; null or false
                // falls through to preloadSources.
                if (disableFlag != null && disableFlag) {
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    return;
                }
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                preloadSources();
            }
        });
    }
}
