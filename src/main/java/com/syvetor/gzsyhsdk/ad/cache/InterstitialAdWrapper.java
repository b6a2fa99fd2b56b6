/*
 * Wraps one SDK interstitial ad so that load results reach waiting callers and playback events
 * reach whoever last showed it. Load success and load error are posted to the main thread for
 * every listener in pendingListeners, and the list is then emptied. Play, click, close and error
 * events go only to clientListener, which show sets. When playback starts, the loading state is
 * reset and a reload is posted. acquireAndShow picks a wrapper through the base class's
 * acquireCache and shows that wrapper on the main thread.
 */
package com.syvetor.gzsyhsdk.ad.cache;

import android.app.Activity;

import com.syvetor.basis.utils.threads.ThreadUtils2;
import com.syvetor.gzsyhsdk.load.atype.AType;
import com.syvetor.gzsyhsdk.adstats.AdStats;
import com.syvetor.hhbt.sdk.TBSyveTorError;
import com.syvetor.hhbt.sdk.interstitial.TBSyveTorInterstitial;
import com.syvetor.hhbt.sdk.interstitial.TBSyveTorInterstitialListener;
import com.syvetor.hhbt.sdk.interstitial.TBSyveTorInterstitialRequest;
import com.syvetor.hhbt.sdk.models.AdInfo;
import com.syvetor.vipgift.StringDecryptor;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * @description 插屏类型的广告
 */
public class InterstitialAdWrapper extends BaseAdCache {

    /**
     * Created once in the constructor; isAvailable and getValidAdCaches read readiness and valid
     * caches straight from it.
     */
    private final TBSyveTorInterstitial interstitialAd;
    /**
     * Callers waiting for the current load. A copy-on-write list lets the callbacks iterate while
     * other threads add to it. It is emptied after every load success or load error.
     */
    private final List<TBSyveTorInterstitialListener> pendingListeners = new CopyOnWriteArrayList<>();
    /**
     * Set by show and replaced on each call. Until the first show it is null, and playback, click
     * and close events are dropped.
     */
    private TBSyveTorInterstitialListener clientListener;

    public InterstitialAdWrapper(AType adType, Activity activity, TBSyveTorInterstitialRequest wmInterstitialAdRequest) {
        super.adType = adType;
        super.placementId = wmInterstitialAdRequest.getPlacementId();

        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String string = this + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + placementId + StringDecryptor.decrypt(new byte[]{}, new byte[]{});

        interstitialAd = new TBSyveTorInterstitial(activity, wmInterstitialAdRequest);

        // One listener is registered for the wrapper's whole life, so all SDK events pass through
        // here whichever caller is involved.
        interstitialAd.setInterstitialAdListener(new TBSyveTorInterstitialListener() {
            @Override
            public void onInterstitialAdLoadSuccess(String placementId) {
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                String string = this + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + placementId + StringDecryptor.decrypt(new byte[]{}, new byte[]{});

                // Prices are recorded from the caches that are valid at the moment the load
                // succeeds, before any waiter is notified.
                recordPrices(interstitialAd.checkValidAdCaches());

                // 循环遍历pendingListeners
                for (TBSyveTorInterstitialListener listener : pendingListeners) {
                    // Notifications only run later on the main thread, so the list is cleared
                    // before they execute; each lambda has already captured its listener.
                    ThreadUtils2.postToMain(() -> listener.onInterstitialAdLoadSuccess(placementId));
                }
                pendingListeners.clear();
                resetLoading();
            }

            @Override
            public void onInterstitialAdPlayStart(AdInfo adInfo) {
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                String string = this + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + placementId + StringDecryptor.decrypt(new byte[]{}, new byte[]{});

                if (clientListener != null) {
                    clientListener.onInterstitialAdPlayStart(adInfo);
                }
                // Playback start ends the loading state and posts a reload, so a replacement can
                // be fetched while this ad plays.
                resetLoading();
                ThreadUtils2.postToMain(this::retryLoad);
            }

            private void retryLoad() {
                loadIfNotAvailable(interstitialAd);
            }

            @Override
            public void onInterstitialAdPlayEnd(AdInfo adInfo) {
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                String string = this + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + placementId + StringDecryptor.decrypt(new byte[]{}, new byte[]{});

                if (clientListener != null) {
                    clientListener.onInterstitialAdPlayEnd(adInfo);
                }
            }

            @Override
            public void onInterstitialAdPlayError(TBSyveTorError error, String placementId) {
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                String string = this + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + placementId + StringDecryptor.decrypt(new byte[]{}, new byte[]{});

                if (clientListener != null) {
                    clientListener.onInterstitialAdPlayError(error, placementId);
                }
                // A play error resets loading, but unlike play start it posts no reload and leaves
                // pendingListeners alone.
                resetLoading();
            }

            @Override
            public void onInterstitialAdClicked(AdInfo adInfo) {
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                String string = this + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + placementId + StringDecryptor.decrypt(new byte[]{}, new byte[]{});

                if (clientListener != null) {
                    clientListener.onInterstitialAdClicked(adInfo);
                }
            }

            @Override
            public void onInterstitialAdLoadError(TBSyveTorError error, String placementId) {
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                String string = this + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + placementId + StringDecryptor.decrypt(new byte[]{}, new byte[]{});

                // Works like load success but records no prices; waiters get the error and
                // placement id on the main thread.
                for (TBSyveTorInterstitialListener listener : pendingListeners) {
                    ThreadUtils2.postToMain(() -> listener.onInterstitialAdLoadError(error, placementId));
                }
                pendingListeners.clear();

                resetLoading();
            }

            @Override
            public void onInterstitialAdClosed(AdInfo adInfo) {
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                String string = this + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + placementId + StringDecryptor.decrypt(new byte[]{}, new byte[]{});

                if (clientListener != null) {
                    clientListener.onInterstitialAdClosed(adInfo);
                }
            }

        });


    }

    @Override
    public boolean isAvailable() {
        return interstitialAd.isReady();
    }

    public void addListener(TBSyveTorInterstitialListener adListener) {
        // Hands the listener and the shared pending list to the base class's loadAd. The listener
        // hears the load outcome only through pendingListeners.
        loadAd(interstitialAd, pendingListeners, adListener);
    }

    public void destroy() {
        interstitialAd.destroy();
    }

    public InterstitialAdWrapper acquireAndShow(Activity activity, HashMap<String, String> options, TBSyveTorInterstitialListener listener, boolean useSharedPool, AdStats adStats) {
        // markReady is called on this wrapper, but the wrapper returned by acquireCache can be a
        // different instance.
        markReady();

        InterstitialAdWrapper bean = (InterstitialAdWrapper) acquireCache(useSharedPool, adStats);
        // The show runs on the acquired bean, not necessarily this, and the caller gets that bean
        // back so it can destroy or query the one actually shown.
        ThreadUtils2.runOnMainThread(() -> bean.show(activity, options, listener), true);
        return bean;
    }

    public TBSyveTorInterstitial getInterstitialAd() {
        return interstitialAd;
    }

    public void show(final Activity activity, HashMap<String, String> options, TBSyveTorInterstitialListener listener) {
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String string = this + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + placementId + StringDecryptor.decrypt(new byte[]{}, new byte[]{});

        // The listener is stored before showing, so events fired during show already reach it; any
        // earlier listener stops getting events.
        this.clientListener = listener;
        interstitialAd.show(activity, options);
    }

    @Override
    public List<AdInfo> getValidAdCaches() {
        // Reads the same source that load success passes to recordPrices.
        return interstitialAd.checkValidAdCaches();
    }
}
