/*
 * Coordinates a server lookup for an ad's source label with ad loads dispatched in the background,
 * and queues callers' actions until that work settles. startLoad stores the ad's unit id, slot
 * name and eCPM, counts one pending task and sends them through EcpmReporter. The reply or error
 * is handled on the main thread, which sets eventData.adSourceLabel and runs queued actions.
 * loadAsyncFile and loadAsyncData also count pending tasks and dispatch through their own
 * AdLoadDispatcher, decrementing when the dispatcher's callback is posted to main. pendingCount
 * gates runAfterLoad actions, while loadingInProgress gates whenConfigReady actions.
 */
package com.syvetor.gzsyhsdk.ad.config;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.syvetor.basis.callback.Callback;
import com.syvetor.basis.utils.threads.BackgroundExecutor;
import com.syvetor.basis.utils.threads.ThreadUtils2;
import com.syvetor.gzsyhsdk.ad.adapter.BaseAdLoader;
import com.syvetor.gzsyhsdk.ILli1LLLL1I.llLllL.adloader.BaseMediationAd;
import com.syvetor.gzsyhsdk.ILli1LLLL1I.llLllL.adloader.AdLoadDispatcher;
import com.syvetor.gzsyhsdk.adstats.AdStats;
import com.syvetor.gzsyhsdk.util.DecimalMath;
import com.syvetor.vipgift.StringDecryptor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * 广告后台配置和控制
 */
public class AdConfigLoader {


    /**
     * Separate dispatchers: this one serves BaseAdLoader work from loadAsyncFile, the next
     * BaseMediationAd work from loadAsyncData.
     */
    private final AdLoadDispatcher fileLoader = new AdLoadDispatcher();
    private final AdLoadDispatcher dataLoader = new AdLoadDispatcher();
    private String adPosKey;
    private String sourceKey;
    private String ecpm;
    /**
     * Both filled from the reply's data object; if a later reply lacks that object, the previous
     * values stay.
     */
    private String defaultAdSource;
    private String overrideAdSource;

    /**
     * Unfinished tasks: one for a config request plus one per async load. Incremented on the
     * caller's thread and decremented on main; runAfterLoad actions run once it reaches zero or
     * below.
     */
    private AtomicInteger pendingCount = new AtomicInteger(0);
    private AdStats eventData;
    /**
     * True from startLoad until the reply or error is handled; blocks a second startLoad and makes
     * whenConfigReady queue its action.
     */
    private boolean loadingInProgress;

    private final List<Runnable> pendingActions = new ArrayList<>();
    /**
     * Filled by whenConfigReady and emptied in applyConfig regardless of pendingCount.
     */
    private final List<Runnable> waitingActions = new ArrayList<>();

    private void loadWithDataLoader(Object adData, BaseMediationAd adLoader) {
        dataLoader.dispatchAd(adData, adLoader, new Callback<Runnable>() {
            // Counts this load as done, runs the dispatcher's result, then releases queued actions
            // if nothing else is pending.
            private void runAndFinish(Runnable callback) {
                pendingCount.decrementAndGet();
                if (callback != null) {
                    callback.run();
                }
                drainPendingActions();
            }

            @Override
            public void onResult(Runnable callback) {
                // Posted to main before touching pendingCount and pendingActions.
                ThreadUtils2.postToMain(() -> runAndFinish(callback));
            }
        });
    }

    {
        pendingCount.set(0);
    }

    /**
     * Runs and clears every runAfterLoad action once no task is pending; while others remain, the
     * actions wait for the last one to finish.
     */
    private void drainPendingActions() {
        StringDecryptor.decrypt(new byte[]{},new byte[]{});
        StringDecryptor.decrypt(new byte[]{},new byte[]{});
        if (pendingCount.get() <= 0) {
            for (Runnable queuedAction : pendingActions) {
                queuedAction.run();
            }
            pendingActions.clear();
        }
    }


    /**
     * Either handler ends the pending config task counted in startLoad.
     */
    private void requestAdConfig() {
        com.syvetor.gzsyhsdk.ad.load.EcpmReporter.getInstance().reportEcpm(sourceKey, adPosKey, ecpm,
                responseJson -> onConfigResponse(responseJson),
                error -> onConfigError(error));
    }

    /**
     * optString yields an empty string for a missing key, which applyConfig treats as unset.
     */
    private void onConfigResponse(JSONObject responseJson) {
        JSONObject dataObject = responseJson.optJSONObject(StringDecryptor.decrypt(new byte[]{},new byte[]{}));
        if (dataObject != null) {
            defaultAdSource = dataObject.optString(StringDecryptor.decrypt(new byte[]{},new byte[]{}));
            overrideAdSource = dataObject.optString(StringDecryptor.decrypt(new byte[]{},new byte[]{}));
        }
        ThreadUtils2.postToMain(() -> finishLoading());
    }


    private void loadWithFileLoader(Object adData, BaseAdLoader adLoader) {
        fileLoader.dispatchAd(adData, adLoader, new Callback<Runnable>() {
            private void runAndFinish(Runnable callback) {
                pendingCount.decrementAndGet();
                if (callback != null) {
                    callback.run();
                }
                drainPendingActions();
            }

            @Override
            public void onResult(Runnable callback) {
                ThreadUtils2.postToMain(() -> runAndFinish(callback));
            }
        });
    }

    /**
     * Clears the flag before applyConfig, so a queued action that calls whenConfigReady runs at
     * once instead of adding to waitingActions while it is being iterated.
     */
    private void finishLoading() {
        loadingInProgress = false;
        pendingCount.decrementAndGet();
        applyConfig();
    }

    /**
     * The label starts as the ad's own eCPM and is replaced by overrideAdSource if set; otherwise,
     * if defaultAdSource is set, it becomes a decrypted fallback unless eCPM times
     * defaultAdSource, at scale 2, exceeds a decrypted threshold. Example: eCPM 10.5 with
     * defaultAdSource 0.8 gives 8.4, used only if above that threshold.
     */
    private void applyConfig() {
        StringDecryptor.decrypt(new byte[]{},new byte[]{});
        StringDecryptor.decrypt(new byte[]{},new byte[]{});
        String ecpmValue = eventData.getAdEcpm();
        eventData.adSourceLabel = ecpmValue;

        if (!TextUtils.isEmpty(overrideAdSource)) {
            eventData.adSourceLabel = overrideAdSource;
        } else if (!TextUtils.isEmpty(defaultAdSource)) {
            eventData.adSourceLabel = StringDecryptor.decrypt(new byte[]{},new byte[]{});
            // A parse or arithmetic failure leaves the fallback label in place.
            try {
                String resultRatio = DecimalMath.multiplyToString(ecpmValue, defaultAdSource, 2);
                if (!TextUtils.isEmpty(resultRatio) && DecimalMath.isGreaterThan(resultRatio, StringDecryptor.decrypt(new byte[]{},new byte[]{}))) {
                    eventData.adSourceLabel = resultRatio;
                }
            } catch (Exception ex) {
            }
        }

        // whenConfigReady actions run whether the request succeeded or failed.
        for (Runnable queuedAction : waitingActions) {
            queuedAction.run();
        }
        waitingActions.clear();
        // runAfterLoad actions still wait if any async load is unfinished.
        if (pendingCount.get() <= 0) {
            for (Runnable queuedAction : pendingActions) {
                queuedAction.run();
            }
            pendingActions.clear();
        }
    }

    /**
     * Errors take the same path as a reply, except that the two source fields keep any earlier
     * values.
     */
    private void onConfigError(VolleyError error) {
        ThreadUtils2.postToMain(() -> finishLoadingAfterError());
    }

    private void finishLoadingAfterError() {
        loadingInProgress = false;
        pendingCount.decrementAndGet();
        applyConfig();
    }

    /**
     * Runs the action now when nothing is pending; otherwise it runs on main after the last task
     * completes.
     */
    public void runAfterLoad(Runnable action) {
        if (pendingCount.get() > 0) {
            pendingActions.add(action);
        } else {
            action.run();
        }
    }

    /**
     * Ignored while a request is in flight. An AdStats without a slot name still replaces
     * eventData but starts no request, leaving pendingCount unchanged.
     */
    public void startLoad(AdStats adData) {
        if (loadingInProgress) {
            return;
        }
        eventData = adData;
        if (TextUtils.isEmpty(adData.adSlotName)) {
            return;
        }
        this.sourceKey = adData.adUnitId;
        this.adPosKey = adData.adSlotName;
        this.ecpm = adData.getAdEcpm();
        loadingInProgress = true;
        pendingCount.incrementAndGet();
        requestAdConfig();

    }

    /**
     * Counts the load before handing it to the executor, so runAfterLoad calls made meanwhile are
     * deferred.
     */
    public void loadAsyncFile(Object adData, BaseAdLoader adLoader) {
        pendingCount.incrementAndGet();
        BackgroundExecutor.getInstance().execute(() -> loadWithFileLoader(adData, adLoader));
    }


    /**
     * Waits only for the config request, not for async loads.
     */
    public void whenConfigReady(Runnable action) {
        if (loadingInProgress) {
            waitingActions.add(action);
        } else {
            action.run();
        }
    }

    public void loadAsyncData(Object adData, BaseMediationAd adLoader) {
        pendingCount.incrementAndGet();
        BackgroundExecutor.getInstance().execute(() -> loadWithDataLoader(adData, adLoader));
    }
}
