/*
 * AdLoader loads and shows ads for one placement id and sends each result to a list of listeners.
 * preload() first tries to reuse a ready loader taken from AdHolderCache as its parent; load()
 * skips when that cache already holds one. Otherwise both ask AdRequestCache, and a false answer
 * leads to requestAd on the main thread. requestAd fetches the placement config, fills the shared
 * AdLoadParams, opens a per-session AdRequestTimer with AdStats, builds a chain through
 * AdLoaderFactory and starts it. Showing is posted to the main thread and goes to the parent
 * loader or to the chain, and loadInBackground hands a loader that is not showing to the holder
 * cache.
 */
package com.syvetor.gzsyhsdk.ad.load;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.syvetor.basis.callback.Callback;
import com.syvetor.basis.componentprovider.syh.bean.AInfoAdSourceType;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.threads.ThreadUtils2;
import com.syvetor.gzsyhsdk.ad.AdLoadCallback;
import com.syvetor.gzsyhsdk.ad.AdLoadListener;
import com.syvetor.gzsyhsdk.ad.SimpleAdListener;
import com.syvetor.gzsyhsdk.adcache.AdHolderCache;
import com.syvetor.gzsyhsdk.ad.chain.AbstractAdLoaderChain;
import com.syvetor.gzsyhsdk.ad.core.error.ErrorInfo;
import com.syvetor.gzsyhsdk.ad.core.source.AdSourceBase;
import com.syvetor.gzsyhsdk.ad.config.AdConfigManager;
import com.syvetor.gzsyhsdk.ad.config.AdConfig.AdPosConfig;
import com.syvetor.gzsyhsdk.ad.loader.AbstractAdLoader;
import com.syvetor.gzsyhsdk.ad.loader.AdInfoBean;
import com.syvetor.gzsyhsdk.adfrequency.AdRequestCache;
import com.syvetor.gzsyhsdk.adstats.AdStats;
import com.syvetor.gzsyhsdk.load.atype.AType;
import com.syvetor.gzsyhsdk.load.source.sourcetype.GZSourceType;
import com.syvetor.gzsyhsdk.util.IdGenerator;
import com.syvetor.vipgift.StringDecryptor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdLoader {

    /**
     * One network-side placement: the source type that serves it plus its id and name on that
     * source.
     */
    public static class AdPlacementInfo {
        private String placementName;
        private String placementId;
        private GZSourceType sourceType;

        public GZSourceType getSourceType() {
            return sourceType;
        }

        public String getPlacementId() {
            return placementId;
        }

        public void setSourceType(GZSourceType sourceType) {
            this.sourceType = sourceType;
        }

        public void setPlacementName(String placementName) {
            this.placementName = placementName;
        }

        public String getPlacementName() {
            return placementName;
        }

        public void setPlacementId(String placementId) {
            this.placementId = placementId;
        }

        /**
         * The value must be non-null because its fields are read directly. Only an exact match
         * with TO_BID's name picks TO_BID; any other adSource, null included, falls through to
         * GRO_MORE.
         */
        public static AdPlacementInfo fromValue(AdPosConfig value) {
            AdPlacementInfo p = new AdPlacementInfo();
            if (GZSourceType.TO_BID.getName().equals(value.adSource)) {
                p.setSourceType(GZSourceType.TO_BID);
            } else {
                p.setSourceType(GZSourceType.GRO_MORE);
            }
            // Id and name come from the csj fields, so they differ from the loader-level
            // placementName, which fillFrom takes from adposName.
            p.setPlacementId(value.csjAdposId);
            p.setPlacementName(value.csjAdposName);
            return p;
        }
    }

    /**
     * Mutable request settings shared by the loader; requestAd overwrites most of them from the
     * fetched config on every attempt.
     */
    public static class AdLoadParams {
        public Context context;
        public ViewGroup container;
        public AdLoadListener listener;
        public boolean autoPlay;
        /**
         * fillFrom always replaces this with a fresh one-element list, which requestAd relies on
         * when it records placement details.
         */
        protected List<AdPlacementInfo> sources;
        public AType adType;
        public AInfoAdSourceType sourceType;
        public String placementId;
        public String placementName;
        public boolean useSharedPool;
        public String adScene;

        /**
         * A null config leaves every field untouched. An adSourceType that matches none of the six
         * known types keeps the previous sourceType and adType, which stay null on a first attempt
         * and make requestAd fail.
         */
        public void fillFrom(AdPosConfig adPosConfig) {
            if (adPosConfig == null) {
                return;
            }
            int adType = adPosConfig.adSourceType;
            if (AInfoAdSourceType.REWARD_VIDEO.getType() == adType) {
                this.sourceType = AInfoAdSourceType.REWARD_VIDEO;
                this.adType = AType.REWARD;
            } else if (AInfoAdSourceType.FULL_VIDEO.getType() == adType) {
                this.sourceType = AInfoAdSourceType.FULL_VIDEO;
                this.adType = AType.FULL_VIDEO;
            } else if (AInfoAdSourceType.FEED.getType() == adType) {
                this.sourceType = AInfoAdSourceType.FEED;
                this.adType = AType.INFO_FLOW;
            } else if (AInfoAdSourceType.INTERACTION.getType() == adType) {
                this.sourceType = AInfoAdSourceType.INTERACTION;
                this.adType = AType.INTERSTITIAL;
            } else if (AInfoAdSourceType.SPLASH.getType() == adType) {
                this.sourceType = AInfoAdSourceType.SPLASH;
                this.adType = AType.SPLASH;
            } else if (AInfoAdSourceType.BANNER.getType() == adType) {
                this.sourceType = AInfoAdSourceType.BANNER;
                this.adType = AType.BANNER;
            }
            AdPlacementInfo adPlacementInfo = AdPlacementInfo.fromValue(adPosConfig);
            this.placementName = adPosConfig.adposName;
            // Only the value 1 enables autoPlay; 0, 2 or any other number disables it. isPreload
            // reads this flag to decide whether a bidding ad triggers the next load.
            this.autoPlay = adPosConfig.loadWhenShow == 1 ? true : false;
            this.useSharedPool = adPosConfig.useSharedPool == 1 ? true : false;
            // Replacing the list rather than appending keeps repeated config callbacks from
            // stacking duplicate sources.
            this.sources = new ArrayList<>();
            this.sources.add(adPlacementInfo);
        }
    }

    /**
     * createChildLoader copies only context, container and placementId from these params, so a
     * child gets its remaining settings from its own config fetch.
     */
    private final AdLoadParams params;

    /**
     * Timers keyed by the session id that each config callback generates; getSession creates
     * entries on first use and nothing in this class removes them.
     */
    private final Map<String, AdRequestTimer> sessions = new ConcurrentHashMap<>();

    /**
     * Rebuilt on each config callback, and the previous chain is destroyed before it is replaced.
     */
    private AbstractAdLoaderChain chain;
    /**
     * Set true by releaseLoading and cleared there only when nothing is showing; while true,
     * requestAd and showAd return early.
     */
    private final AtomicBoolean loading = new AtomicBoolean();
    private final List<AdLoadListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Set true right after the chain starts showing and reset by the internal onAdLoaded, so a new
     * fill allows showing again.
     */
    private boolean showing = false;
    /**
     * Guards against a second requestAd while one is in flight; the internal callback clears it on
     * both success and failure.
     */
    private final AtomicBoolean requesting;
    /**
     * load sets this and preload clears it; within this class only isPreloadRequested reads it.
     */
    private boolean preloadRequested = false;
    /**
     * Assigned in preload from the holder cache; when non-null, getActiveLoader, notifyLoaded and
     * showAd all delegate to it instead of to this loader's chain.
     */
    private AdLoader parentLoader;
    /**
     * The single callback handed to the chain and to a parent loader; it fans events out to the
     * listeners list.
     */
    private final AdLoadListener listener;

    public AdLoader(AdLoadParams params) {
        addListener(params.listener);
        this.params = params;
        this.requesting = new AtomicBoolean(false);
        // The callback is built over this loader's own listeners list object, so it sees listeners
        // added after construction. Clearing requesting before forwarding means a listener may
        // start a new request from inside the callback.
        this.listener = new AdLoadCallback(listeners) {
            @Override
            public void onAdFailed(ErrorInfo error) {
                requesting.set(false);
                super.onAdFailed(error);
            }

            @Override
            public void onAdLoaded() {
                requesting.set(false);
                showing = false;
                super.onAdLoaded();
            }
        };
    }

    public boolean isLoading() {
        return loading.get();
    }

    /**
     * Duplicates are kept. Because the list is copy-on-write, adding during a dispatch does not
     * disturb the iteration in progress.
     */
    public void addListener(AdLoadListener listener) {
        listeners.add(listener);
    }

    public void clearListeners() {
        listeners.clear();
    }

    /**
     * Returns null when there is neither a parent loader nor a chain, that is, before the first
     * config callback.
     */
    public AdInfoBean getAdSourceInfo() {
        AbstractAdLoader loader = getActiveLoader();
        if (loader != null) {
            return loader.buildAdInfo();
        }
        return null;
    }

    public String getPlacementId() {
        return params.placementId;
    }

    /**
     * The child has no external listener and no config yet. showAd uses it to load the next ad
     * once a bidding ad is shown.
     */
    public AdLoader createChildLoader() {
        AdLoadParams clone = new AdLoadParams();
        clone.context = params.context;
        clone.container = params.container;
        clone.placementId = params.placementId;
        return new AdLoader(clone);
    }

    public boolean isPreloadRequested() {
        return preloadRequested;
    }

    /**
     * First choice is reuse: a cached loader for this placement becomes the parent. Only when none
     * is cached does the request cache decide whether to request a fresh ad.
     */
    public void preload() {
        preloadRequested = false;
        String posId = getPlacementId();
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        if ((parentLoader = AdHolderCache.getInstance().take(posId)) != null) {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            // Dropping the cached loader's old listeners and adding ours sends its future events
            // to this loader's listeners only.
            parentLoader.clearListeners();
            parentLoader.addListener(listener);
            // Posting keeps the loaded notification asynchronous, so it reaches listeners after
            // preload has returned.
            ThreadUtils2.postToMain(this::notifyLoaded);
            return;
        }
        AdRequestCache.getInstance().load(this, new Callback<Boolean>() {
            @Override
            public void onResult(Boolean value) {
                // A true answer means nothing further is done here; false leads to a fresh request
                // on the main thread.
                if (value) {
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                } else {
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    ThreadUtils2.postToMain(this::onRetry);
                }
            }

            private void onRetry() {
                requestAd();
            }
        });
    }

    public void show(Activity activity) {
        showInBackground(activity, params);
    }

    /**
     * Reports at most once per session, guarded by the uploaded flag. With an active loader the
     * report is a success: code 200 and that loader's stats. For example, a request start of 1000
     * and an impression start of 1500 give a take of 500.
     */
    public void reportSessionResult(String sessionId, ErrorInfo error) {
        AdRequestTimer timer = getSession(sessionId);
        boolean isUploadEvent = timer.isRequestEventUploaded();
        int fillCount = timer.getAdLoadedCount();
        long start = timer.getAdSourceRequestElapsedTime();
        AdStats eventData = timer.getEventData();
        if (!isUploadEvent) {
            AbstractAdLoader loader = getActiveLoader();
            if (loader != null) {
                AdStats adData = loader.getAdStats();
                eventData.setFillCount(fillCount);
                eventData.setAdUnitTake(adData.getImpressionStartTime() - start);
                eventData.setAdUnitResultCode(200);
                eventData.setAdUnitResultInfo("");
                eventData.setAdMediation(adData.getAdMediation());
                eventData.adUnitId = adData.adUnitId;
                eventData.adSlotName = adData.adSlotName;
                eventData.adUnitName = adData.adUnitName;
                eventData.segmentId = adData.segmentId;
                eventData.adEcpmTag = adData.adEcpmTag;
                eventData.adSourceType = adData.adSourceType;
                eventData.adSourceImpressionKey = adData.adSourceImpressionKey;
            } else {
                eventData.setFillCount(0);
                eventData.setAdUnitTake(Math.max(0, SystemClock.uptimeMillis() - start));
                eventData.setAdUnitResultCode(error.getCode());
                eventData.setAdUnitResultInfo(error.getMessage());
            }
            EventReporter.reportAdUnitResult(eventData);
            // Set after reporting so later calls for the same session do nothing.
            timer.setRequestEventUploaded(true);
        }
    }

    /**
     * Feeds the fill count that reportSessionResult sends on success; the first call on a new
     * session id creates the timer, taking the count from 0 to 1.
     */
    public void incrementLoadedCount(String sessionId) {
        AdRequestTimer timer = getSession(sessionId);
        timer.setAdLoadedCount(timer.getAdLoadedCount() + 1);
    }

    public AdLoadParams getParams() {
        return params;
    }

    /**
     * Returns autoPlay, which fillFrom derives from loadWhenShow, not a flag tied to preload().
     */
    public boolean isPreload() {
        return params.autoPlay;
    }

    public void loadInBackground() {
        ThreadUtils2.runOnMainThread(this::releaseLoading, false);
    }

    /**
     * Unlike preload, this never takes a loader from the holder cache. It only checks whether one
     * exists and returns early when it does.
     */
    public void load() {
        preloadRequested = true;
        String posId = getPlacementId();
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        if (AdHolderCache.getInstance().has(posId)) {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            return;
        }
        AdRequestCache.getInstance().load(this, new Callback<Boolean>() {
            @Override
            public void onResult(Boolean value) {
                if (value) {
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                } else {
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    // A false answer retries through retryLoad, which simply runs requestAd on the
                    // main thread.
                    ThreadUtils2.postToMain(this::onRetry);
                }
            }

            private void onRetry() {
                retryLoad();
            }
        });
    }

    public void showInBackground(final Activity activity, final AdLoadParams params) {
        ThreadUtils2.runOnMainThread(() -> showAd(activity, params), false);
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * Follows parent links recursively, so a chain of reused loaders resolves to the chain owner's
     * current loader.
     */
    public AbstractAdLoader getActiveLoader() {
        if (parentLoader != null) {
            return parentLoader.getActiveLoader();
        }
        if (chain != null) {
            return chain.obtainLoader();
        }
        return null;
    }

    public boolean isSharedPoolEnabled() {
        return params.useSharedPool;
    }

    /**
     * Always fails with code 505 and the given description appended to a decoded prefix. The
     * session report is skipped when placementId equals a decoded constant.
     */
    private void reportError(String description, String sessionId) {
        ErrorInfo error = new ErrorInfo(505, StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + description);
        if (!StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(params.placementId)) {
            reportSessionResult(sessionId, error);
        }
        listener.onAdFailed(error);
    }

    /**
     * Two guards apply. A loader in the loading state fails at once with 504, while an in-flight
     * request makes this call return silently, because the first request will notify on its own.
     */
    private void requestAd() {
        if (isLoading()) {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            ThreadUtils2.postToMain(this::notifyAlreadyLoading);
            return;
        }
        // The application context is the fallback when the caller supplied none.
        if (params.context == null) {
            params.context = AppContext.getContext();
        }
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        if (!requesting.compareAndSet(false, true)) {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            return;
        }
        AdConfigManager.getInstance().getAdPosConfig(params.placementId, new Callback<AdPosConfig>() {
            @Override
            public void onResult(AdPosConfig value) {
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                // Every config answer opens a new session, so retries get separate timers and
                // separate reports.
                final String sessionId = IdGenerator.generateUniqueId();
                final AdStats eventData = new AdStats();
                eventData.setAdPosId(params.placementId);
                eventData.setHolderSessionId(sessionId);
                AdRequestTimer timer = getSession(sessionId);
                // 开始记录广告请求时间
                timer.recordAdSourceRequestTime();
                timer.setEventData(eventData);
                // 装配请求参数
                params.fillFrom(value);
                // fillFrom has already run but returns early on null, so a missing config reaches
                // this branch with the params unchanged.
                if (value == null) {
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    reportErrorAsync(sessionId, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    return;
                } else if (TextUtils.isEmpty(value.csjAdposId)) {
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    reportErrorAsync(sessionId, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    return;
                }
                // Still null when adSourceType matched no known type in fillFrom.
                if (params.adType == null) {
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    reportErrorAsync(sessionId, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    return;
                }

                eventData.setAdScene(params.adScene);
                eventData.setAdPosName(params.placementName);
                eventData.setAdType(params.adType.getType());
                eventData.setAdTypeName(params.adType.getDesc());
                List<AdPlacementInfo> sources = params.sources;
                // fillFrom always leaves exactly one source, so this records the network placement
                // and mediation name for the report.
                if (sources != null && sources.size() == 1) {
                    AdPlacementInfo info = sources.get(0);
                    String adSourceName = info.getSourceType().getName();
                    eventData.setAdPlacementId(info.placementId);
                    eventData.setAdPlacementName(info.placementName);
                    eventData.setAdMediation(adSourceName);
                }
                // 组装广告链条
                if (chain != null) {
                    chain.destroy();
                }
                AdLoaderFactory factory = new AdLoaderFactory();
                chain = factory.createAdLoader(AdLoader.this, listener, sessionId, params);
                // Checked after the chain is assigned. If releaseLoading has marked the loader
                // meanwhile, the new chain is kept but not started, and listeners get 504.
                if (isLoading()) {
                    ThreadUtils2.postToMain(this::notifyBusy);
                    return;
                }

                // A null chain and an empty chain both fail with 502, with different decoded
                // messages.
                if (chain == null) {
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    ThreadUtils2.postToMain(this::notifyNoChain);
                    return;
                }

                if (chain.isEmpty()) {
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    ThreadUtils2.postToMain(this::notifyEmptyChain);
                    return;
                }

                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                chain.startLoading();
            }

            private void notifyEmptyChain() {
                listener.onAdFailed(new ErrorInfo(502, StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
            }

            private void notifyNoChain() {
                listener.onAdFailed(new ErrorInfo(502, StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
            }

            private void notifyBusy() {
                listener.onAdFailed(new ErrorInfo(504, StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
            }
        });
    }

    /**
     * Runs after preload adopted a parent. If that parent is gone by then, a 504 failure is posted
     * instead of a loaded event.
     */
    private void notifyLoaded() {
        if (parentLoader != null) {
            listener.onAdLoaded();
        } else {
            ThreadUtils2.postToMain(this::notifyNotLoaded);
        }
    }

    private void notifyAlreadyLoading() {
        listener.onAdFailed(new ErrorInfo(504, StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
    }

    private void retryLoad() {
        requestAd();
    }

    /**
     * For example, when nothing is showing, loading goes true and then false, and the loader
     * enters the holder cache. While an ad is showing, loading stays true and blocks requestAd and
     * showAd until a later call finds nothing showing.
     */
    private void releaseLoading() {
        loading.set(true); // 标记为正在加载，阻止后续请求以及show的触发
        if (parentLoader != null) {
            if (!parentLoader.showing) {
                loading.set(false);
                // The cache receives the parent, which owns the chain, rather than this delegating
                // wrapper.
                AdHolderCache.getInstance().put(parentLoader);
            }
        } else {
            if (!showing) {
                loading.set(false);
                AdHolderCache.getInstance().put(this);
            }
        }
    }

    private void notifyNotLoaded() {
        listener.onAdFailed(new ErrorInfo(504, StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
    }

    /**
     * Does nothing while loading is set, and gives no callback in that case.
     */
    private void showAd(Activity activity, AdLoadParams params) {
        if (isLoading()) {
            return;
        }
        if (parentLoader != null) {
            ThreadUtils2.postToMain(() -> showFromParent(activity, params));
            return;
        }
        // chain 可能尚未创建
        if (chain != null && !chain.isEmpty()) {
            // show() passes this.params, so the container is copied only when a caller supplies a
            // different params object.
            if (this.params != params && params != null) {
                this.params.container = params.container;
            }
            // Captured before showing so the shown-event handler below still reads the unit id of
            // this ad.
            final AdInfoBean adInfo = getAdSourceInfo();
            // 如果是预加载，bid 源曝光后创建下一次加载
            if (isPreload()) {
                // With autoPlay on and a bidding source active, the next ad starts loading in a
                // child loader once this one is shown.
                final AbstractAdLoader loader = chain.obtainLoader();
                if (loader != null) {
                    AdSourceBase adSource = loader.getSource();
                    if (adSource != null && adSource.getSourceType() == GZSourceType.TO_BID) {
                        addListener(new SimpleAdListener() {
                            @Override
                            public void onAdShowed() {
                                super.onAdShowed();
                                ThreadUtils2.postToMain(new Runnable() {
                                    @Override
                                    public void run() {
                                        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                                        new StringBuilder().append(this)
                                                .append(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                                                .append(adInfo != null ? adInfo.adUnitId : "")
                                                .append(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).toString();
                                        createChildLoader().load();
                                    }
                                });
                            }
                        });
                    }
                }
            }
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            new StringBuilder().append(this)
                    .append(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                    .append(adInfo != null ? adInfo.adUnitId : "")
                    .append(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).toString();
            chain.showAd(activity);
            // Set only after the chain was asked to show; the internal onAdLoaded clears it on the
            // next fill.
            showing = true;
        } else {
            // notify outside
            if (listener != null) {
                // Code 500 covers both a chain that was never built and one with no loaders.
                listener.onAdShowFailed(new ErrorInfo(500, StringDecryptor.decrypt(new byte[]{}, new byte[]{}))); // 广告链条为空
            }
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
    }

    /**
     * Fails with 503 when the parent is gone or already showing. Otherwise the caller's params go
     * to the parent, so its container is updated.
     */
    private void showFromParent(Activity activity, AdLoadParams params) {
        if (parentLoader != null && !parentLoader.showing) {
            parentLoader.showInBackground(activity, params);
        } else {
            if (listener != null) {
                listener.onAdShowFailed(new ErrorInfo(503, StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
            }
        }
    }

    /**
     * Lookup-or-create, so reporting and counting on an unknown id work on a fresh zeroed timer
     * instead of failing.
     */
    private AdRequestTimer getSession(String sessionId) {
        AdRequestTimer sData;
        if (sessions.containsKey(sessionId)) {
            sData = sessions.get(sessionId);
        } else {
            sData = new AdRequestTimer();
            sessions.put(sessionId, sData);
        }
        return sData;
    }

    /**
     * Posting keeps the session report and the failure callback on the main thread, after the
     * config callback has returned.
     */
    private void reportErrorAsync(String sessionId, String description) {
        ThreadUtils2.postToMain(() -> reportError(description, sessionId));
    }
}
