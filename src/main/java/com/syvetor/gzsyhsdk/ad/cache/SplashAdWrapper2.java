/*
 * Wraps one splash ad object as a cache entry of splash type, keyed by the request's placement id.
 * Load results are passed to a queue of waiting listeners, each called on the main thread; the
 * queue is then cleared and the loading state reset. Click, present and close events go only to
 * the single listener given at display time. After a successful present, loading of the next ad is
 * posted to the main thread. Display picks an entry through acquireCache and shows that entry's ad
 * on the main thread.
 */
package com.syvetor.gzsyhsdk.ad.cache;

import android.app.Activity;
import android.view.ViewGroup;

import com.syvetor.basis.utils.threads.ThreadUtils2;
import com.syvetor.gzsyhsdk.load.atype.AType;
import com.syvetor.gzsyhsdk.adstats.AdStats;
import com.syvetor.hhbt.sdk.TBSyveTorError;
import com.syvetor.hhbt.sdk.models.AdInfo;
import com.syvetor.hhbt.sdk.splash.TBSyveTorSplash;
import com.syvetor.hhbt.sdk.splash.TBSyveTorSplashEye;
import com.syvetor.hhbt.sdk.splash.TBSyveTorSplashListener;
import com.syvetor.hhbt.sdk.splash.TBSyveTorSplashRequest;
import com.syvetor.vipgift.StringDecryptor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SplashAdWrapper2 extends BaseAdCache {

    private final TBSyveTorSplash splash;
    // Listeners waiting for the pending load to finish
    private final List<TBSyveTorSplashListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Set by showAdInContainer and stays null until the first display, so each event that uses it
     * checks for null first; a later display replaces it.
     */
    private TBSyveTorSplashListener userListener;

    public SplashAdWrapper2(Activity activity, TBSyveTorSplashRequest adRequest) {
        adType = AType.SPLASH;
        placementId = adRequest.getPlacementId();

        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        final String DEBUG_TAG = this + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + placementId + StringDecryptor.decrypt(new byte[]{}, new byte[]{});

        // Sole receiver of the splash object's events: load outcomes drain the listeners queue,
        // while click, present and close events go to userListener.
        splash = new TBSyveTorSplash(activity, adRequest, new TBSyveTorSplashListener() {
            // Starts loading the next splash once this one has been shown
            private void preloadNext() {
                loadIfNotAvailable(SplashAdWrapper2.this.splash);
            }

            @Override
            public void onSplashAdClicked(AdInfo adInfo) {
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                final String DEBUG_TAG = this + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + placementId + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                if (userListener != null) {
                    userListener.onSplashAdClicked(adInfo);
                }
            }

            @Override
            public void onSplashAdFailToLoad(TBSyveTorError error, String placementId) {
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                final String DEBUG_TAG = this + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + placementId + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                // The loop only posts; listeners run later on the main thread, each with the
                // listener it captured, so clearing the list right after does not skip any of
                // them.
                for (TBSyveTorSplashListener listener : listeners) {
                    ThreadUtils2.postToMain(() -> listener.onSplashAdFailToLoad(error, placementId));
                }
                // Each queued listener hears about a single load outcome, success or failure, and
                // is then dropped.
                listeners.clear();
                resetLoading();
            }

            @Override
            public void onSplashAdSuccessLoad(String placementId) {
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                final String DEBUG_TAG = this + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + placementId + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                // Prices are recorded from the splash's current valid caches before any waiting
                // listener is told of the success.
                recordPrices(SplashAdWrapper2.this.splash.checkValidAdCaches());
                for (TBSyveTorSplashListener listener : listeners) {
                    ThreadUtils2.postToMain(() -> listener.onSplashAdSuccessLoad(placementId));
                }
                listeners.clear();
                resetLoading();
            }

            @Override
            public void onSplashAdSuccessPresent(AdInfo adInfo) {
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                final String DEBUG_TAG = this + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + placementId + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                if (userListener != null) {
                    userListener.onSplashAdSuccessPresent(adInfo);
                }
                // Loading state is reset when the ad is presented, so the preload posted next
                // starts from a clear state.
                resetLoading();
                ThreadUtils2.postToMain(() -> preloadNext());
            }

            @Override
            public void onSplashClosed(AdInfo adInfo, TBSyveTorSplashEye splashEyeAd) {
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                final String DEBUG_TAG = this + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + placementId + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                if (userListener != null) {
                    userListener.onSplashClosed(adInfo, splashEyeAd);
                }
            }
        });
    }

    private void showAdInContainer(ViewGroup adContainer, TBSyveTorSplashListener wmSplashAdListener) {
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        final String DEBUG_TAG = this + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + placementId + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        // Assigned before showAd so that present and close events raised while showing reach this
        // listener.
        userListener = wmSplashAdListener;
        splash.showAd(adContainer);
    }

    @Override
    public boolean isAvailable() {
        // Availability comes only from the splash object's ready flag, not from the queue or
        // loading state.
        return splash.isReady();
    }

    public void addListener(TBSyveTorSplashListener wmSplashAdListener) {
        // Queues the listener through the inherited loadAd; it is called once, when the next load
        // succeeds or fails.
        loadAd(splash, listeners, wmSplashAdListener);
    }

    public void destroy() {
        splash.destroy();
    }

    public SplashAdWrapper2 display(ViewGroup adContainer, TBSyveTorSplashListener wmSplashAdListener, boolean useSharedPool, AdStats eventDataBean) {
        markReady();
        // The entry returned may be this wrapper or another one, so the cast relies on the pool
        // holding splash wrappers for this path.
        SplashAdWrapper2 wrapper = (SplashAdWrapper2) acquireCache(useSharedPool, eventDataBean);
        ThreadUtils2.runOnMainThread(() -> wrapper.showAdInContainer(adContainer, wmSplashAdListener), true);
        // Callers get the wrapper that actually shows the ad, which may differ from the one
        // display was called on.
        return wrapper;
    }

    public TBSyveTorSplash getSplash() {
        return splash;
    }

    @Override
    public List<AdInfo> getValidAdCaches() {
        // Same list that recordPrices receives when a load succeeds.
        return splash.checkValidAdCaches();
    }
}
