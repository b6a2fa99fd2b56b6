/*
 * Wraps an ad session from the component service, adding load and preload timeouts, a debug
 * shortcut that skips the real session, and timers that run after an ad is shown. The inner
 * AdEventRelay sits between the session and the caller's listener. It forwards each event, cancels
 * the controller's pending timeout when a load succeeds or fails, and drops the one late result
 * that arrives after a timeout already failed. When an ad shows, it reads the request extras to
 * schedule a delayed close view and a forced close. Callers build the controller, optionally load
 * or preload, then show, and end with destroy or destroyAd. The controller and relay share
 * ignoreCallback, tipText and the relay's flags and handlers, which each show resets.
 */
package com.syvetor.basis.ad2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.syvetor.basis.R;
import com.syvetor.basis.ad.AdDisplayManager;
import com.syvetor.basis.ad.SplashConfigCache;
import com.syvetor.basis.base.activity.BaseActivity;
import com.syvetor.basis.callback.Callback;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.componentprovider.syh.AdInfo2;
import com.syvetor.basis.componentprovider.syh.bean.AdInfoBean;
import com.syvetor.basis.componentprovider.syh.bean.AdRequest;
import com.syvetor.basis.componentprovider.syh.bean.AdErrorInfo;
import com.syvetor.basis.utils.AdSettings;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.ConfigManager;
import com.syvetor.basis.utils.DebugSwitch;
import com.syvetor.basis.utils.SystemBarUtils;
import com.syvetor.basis.utils.statusbar.StatusBarUtils;
import com.syvetor.basis.utils.threads.ThreadUtils2;
import com.syvetor.basis.widget.AdTipView;
import com.syvetor.vipgift.StringDecryptor;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.json.JSONObject;

public class AdController {

    public static final String CONFIG_KEY = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    /**
     * The underlying session that every public method delegates to; one per wrapper and never
     * replaced.
     */
    private final com.syvetor.basis.componentprovider.syh.AdController session;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the controller. Its
     * timeout runnables are cleared by each load, preload and show, and by the relay's onAdLoaded
     * and onAdFailed.
     */
    private final Handler timeoutHandler = new Handler();
    /**
     * Relay wrapping the caller's listener. It stays null when built from a request that has no
     * listener, which is why the notify helpers check for null.
     */
    private AdEventRelay listener;
    /**
     * Set by showAdCore and used once by the relay's onAdShowed, which then clears it.
     */
    private String tipText;
    /**
     * True after a timeout has reported failure. The session's own later onAdLoaded or onAdFailed
     * is then swallowed once and the flag is reset.
     */
    private boolean ignoreCallback = false;

    /**
     * The session is created from params before the request's listener is replaced by the relay.
     * With no listener on params, no relay is made.
     */
    public AdController(AdRequest params) {
        this.session = ComponentManager.Companion.getInstance().getSyhService().createAdController(params);
        if (params.getListener() != null) {
            this.listener = new AdEventRelay(this.session, params.getListener());
            params.setListener(this.listener);
        }
    }

    /**
     * Wraps an existing session and installs the relay on it directly through setAdListener.
     */
    public AdController(com.syvetor.basis.componentprovider.syh.AdController session, AdInfo2 listener) {
        this.session = session;
        this.listener = new AdEventRelay(session, listener);
        this.session.setAdListener(this.listener);
    }

    /**
     * The failure goes through the relay while ignoreCallback is still false, so it reaches the
     * delegate. Only afterwards is the flag set, so the session's real result is dropped.
     * Reversing the two steps would make the relay swallow this timeout failure itself.
     */
    private void onLoadTimeout() {
        if (this.listener != null) {
            this.listener.onAdFailed(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        this.ignoreCallback = true;
    }

    /**
     * Used only by loadAd's debug branch to fake a successful load.
     */
    private void notifyAdLoaded() {
        if (this.listener != null) {
            this.listener.onAdLoaded();
        }
    }

    /**
     * Used by preloadAd's debug branch. A preload is reported through the same onAdLoaded event as
     * a load.
     */
    private void notifyAdPreloaded() {
        if (this.listener != null) {
            this.listener.onAdLoaded();
        }
    }

    /**
     * Creates a fresh session with no relay and preloads it; the session is not kept. A positive
     * delay posts the work to the main thread. Zero or a negative delay runs it at once on the
     * calling thread.
     */
    public static void preloadAdDelayed(final AdRequest params, int delayPreMs) {
        if (delayPreMs > 0) {
            ThreadUtils2.postMainDelayed(() -> {
                ComponentManager.Companion.getInstance().getSyhService().createAdController(params).preload();
            }, delayPreMs);
        } else {
            ComponentManager.Companion.getInstance().getSyhService().createAdController(params).preload();
        }
    }

    /**
     * Debug show path. Through the relay, onAdShowed shows any tip and arms timers from the
     * extras. onAdClosed then runs release, which tells the delegate it closed and cancels those
     * timers.
     */
    private void notifyAdShownAndFinish() {
        if (this.listener != null) {
            this.listener.onAdShowed();
            this.listener.onAdClosed();
        }
    }

    /**
     * Same ordering rule as onLoadTimeout, applied to a preload.
     */
    private void onPreloadTimeout() {
        if (this.listener != null) {
            this.listener.onAdFailed(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        this.ignoreCallback = true;
    }

    /**
     * Deferred form of the show branch at the end of showAdCore. A null params shows in the given
     * activity; otherwise showInBackground receives the params.
     */
    private void showAdWithRequest(AdRequest params, final Activity activity) {
        if (params == null) {
            this.session.show(activity);
        } else {
            this.session.showInBackground(activity, params);
        }
    }

    /**
     * -1 means no timeout, because loadAd arms the timer only when the timeout is greater than 0.
     */
    public void loadAd() {
        loadAd(-1L);
    }

    public void destroyAd() {
        this.session.release();
    }

    public AdInfo2 getListener() {
        return this.listener;
    }

    /**
     * An inner class so it can reach the controller's timeoutHandler, ignoreCallback and tipText.
     * The handlers hold the close-view and forced-close timers for the current show.
     */
    public class AdEventRelay extends AdInfo2 {
        private final AdInfo2 delegate;
        private ACView acView;
        private Handler closeHandler;
        private Handler showHandler;
        /**
         * Ensures the delegate gets onAdClosed only once per show. showAdCore resets it to false.
         */
        private boolean finishNotified = false;
        /**
         * Set true on exposure. It is cleared when the close view reports window focus, and by
         * showAdCore.
         */
        private boolean callbackSuppressed = false;
        private final com.syvetor.basis.componentprovider.syh.AdController session;

        public AdEventRelay(com.syvetor.basis.componentprovider.syh.AdController session, AdInfo2 delegate) {
            this.session = session;
            this.delegate = delegate;
        }

        /**
         * Acts only when the top activity is not a BaseActivity. Any earlier ACView is hidden
         * before a new one is made, so repeated calls do not stack views. A click finishes the
         * activity captured here.
         */
        private void showCloseView() {
            final Activity activity = ActivityUtils.getTopActivity();
            if (activity != null && !(activity instanceof BaseActivity)) {
                if (this.acView != null) {
                    this.acView.hide();
                }
                this.acView = new ACView(activity);
                this.acView.show();
                this.acView.setWindowFocusCallback(new Callback<Boolean>() {
                    @Override
                    public void onResult(Boolean data) {
                        if (AdEventRelay.this.callbackSuppressed) {
                            AdEventRelay.this.callbackSuppressed = false;
                        }
                    }
                });
                this.acView.setOnClickListener(v -> {
                    onCloseClicked(activity, v);
                });
            }
        }

        /**
         * Timer-driven close. If the top activity is a BaseActivity, nothing happens. Otherwise it
         * finishes the activity, release notifies the delegate and cancels timers, and the session
         * is told it closed.
         */
        private void forceClose() {
            Activity activity = ActivityUtils.getTopActivity();
            if (activity != null && !(activity instanceof BaseActivity)) {
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                activity.finish();
                this.release();
                this.session.notifyClosed();
            }
        }

        /**
         * Does not re-check the activity. It uses the one captured when the close view was
         * created.
         */
        private void closeActivity(Activity activity) {
            activity.finish();
            this.release();
            this.session.notifyClosed();
        }

        /**
         * Closing is posted 100 ms later on the view, and the click is recorded for analytics
         * right away.
         */
        @SensorsDataInstrumented
        private void onCloseClicked(final Activity activity, View v) {
            this.acView.postDelayed(() -> {
                closeActivity(activity);
            }, 100);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        @Override
        public void onRewardFinish() {
            super.onRewardFinish();
            this.delegate.onRewardFinish();
        }

        /**
         * The timeout is cancelled first so it cannot fire after a success. For example,
         * loadAd(5000) with the session loading at 6 s: the caller gets onAdFailed at 5 s, and
         * this late onAdLoaded is dropped, which also resets the flag.
         */
        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            AdController.this.timeoutHandler.removeCallbacksAndMessages(null);
            if (AdController.this.ignoreCallback) {
                AdController.this.ignoreCallback = false;
                return;
            }
            this.delegate.onAdLoaded();
        }

        @Override
        public void onAdClicked() {
            super.onAdClicked();
            this.delegate.onAdClicked();
        }

        /**
         * Cancels the forced-close timer once the ad is exposed, so an exposed ad is not closed by
         * that timer. It then passes the request extras and this controller to AdDisplayManager's
         * scheduleDismiss.
         */
        @Override
        public void onAdExposed() {
            super.onAdExposed();
            this.delegate.onAdExposed();
            this.callbackSuppressed = true;
            if (this.closeHandler != null) {
                this.closeHandler.removeCallbacksAndMessages(null);
            }
            JSONObject req = AdController.this.getRequest().getExtras();
            if (req != null) {
                AdDisplayManager.Companion.getInstance().scheduleDismiss(req, AdController.this);
            }
        }

        /**
         * Can be called more than once. The delegate's onAdClosed is guarded by finishNotified,
         * and cancelling an empty handler has no effect.
         */
        public void release() {
            if (!this.finishNotified) {
                this.delegate.onAdClosed();
                this.finishNotified = true;
            }
            if (this.closeHandler != null) {
                this.closeHandler.removeCallbacksAndMessages(null);
            }
            if (this.showHandler != null) {
                this.showHandler.removeCallbacksAndMessages(null);
            }
        }

        @Override
        public void onAdLoadStart() {
            super.onAdLoadStart();
            this.delegate.onAdLoadStart();
        }

        /**
         * The delegate's onAdClosed is reached only through release. A session close after a
         * forced close therefore does not notify the delegate twice.
         */
        @Override
        public void onAdClosed() {
            super.onAdClosed();
            this.release();
            AdDisplayManager.Companion.getInstance().cancel();
        }

        @Override
        public void onStimulateSuccess() {
            super.onStimulateSuccess();
            this.delegate.onStimulateSuccess();
        }

        @Override
        public void onSkippedVideo() {
            super.onSkippedVideo();
            this.delegate.onSkippedVideo();
        }

        /**
         * When the extras flag is true, the top non-BaseActivity is closed as soon as the video
         * finishes, with the same steps as forceClose.
         */
        @Override
        public void onVideoFinish() {
            super.onVideoFinish();
            this.delegate.onVideoFinish();
            JSONObject req = AdController.this.getRequest().getExtras();
            if (req != null && req.optBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), false)) {
                Activity activity = ActivityUtils.getTopActivity();
                if (activity != null && !(activity instanceof BaseActivity)) {
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    activity.finish();
                    this.release();
                    this.session.notifyClosed();
                }
            }
        }

        /**
         * After forwarding the event, this shows the one-shot tip and arms the timers from the
         * extras. A moment later it restyles the system bars.
         */
        @Override
        public void onAdShowed() {
            super.onAdShowed();
            if (this.session.getAdRequest() != null) {
                this.session.getAdRequest().getSessionId();
            }
            // tipText is cleared even when there is no top activity, so a tip never carries over
            // to a later show.
            if (!TextUtils.isEmpty(AdController.this.tipText)) {
                Activity activity = ActivityUtils.getTopActivity();
                if (activity != null) {
                    AdTipView tipView = new AdTipView(activity);
                    tipView.setTip(AdController.this.getRequest().getSessionId(), AdController.this.tipText, null);
                    tipView.show(AdController.this.getRequest().getSessionId());
                }
                AdController.this.tipText = null;
            }
            this.delegate.onAdShowed();
            JSONObject req = AdController.this.getRequest().getExtras();
            if (req != null) {
                // Both delays are configured in seconds; a negative value disables the timer
                int delayShowClose = req.optInt(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), -1);
                int delayClose = req.optInt(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), -1);
                // For example, a value of 3 shows the close view after 3000 ms, and 0 posts it
                // with no delay. Any earlier timer is cancelled first, so a repeated onAdShowed
                // leaves only one.
                if (delayShowClose >= 0) {
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    String msg = delayShowClose + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    if (this.showHandler != null) {
                        this.showHandler.removeCallbacksAndMessages(null);
                    }
                    this.showHandler = new Handler(Looper.getMainLooper());
                    this.showHandler.postDelayed(() -> {
                        showCloseView();
                    }, delayShowClose * 1000L);
                }
                // Forced close after delayClose seconds. onAdExposed, release and the next
                // showAdCore all cancel it.
                if (delayClose >= 0) {
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    String msg = delayClose + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    if (this.closeHandler != null) {
                        this.closeHandler.removeCallbacksAndMessages(null);
                    }
                    this.closeHandler = new Handler(Looper.getMainLooper());
                    this.closeHandler.postDelayed(() -> {
                        forceClose();//超时强制关闭
                    }, delayClose * 1000L);
                }
            }
            // Runs 400 ms later against whatever activity is on top then, and only if the main
            // service allows that activity. With the splash switch on, the system bars are hidden.
            // Otherwise the status bar becomes transparent with light-mode off, and a visible
            // navigation bar is colored black.
            ThreadUtils2.postMainDelayed(() -> {
                Activity activity = ActivityUtils.getTopActivity();
                if (activity != null && ComponentManager.Companion.getInstance().getMainService().isActivityAllowed(activity)) {
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    String msg = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + activity.getLocalClassName();
                    if (SplashConfigCache.getInstance().isSplashSwitchOn()) {
                        SystemBarUtils.hideSystemBars(activity.getWindow(), AdSettings.getInstance().shouldShowAd());
                    } else {
                        StatusBarUtils.setTransparentStatusBar(activity);
                        BarUtils.setStatusBarLightMode(activity, false);
                        if (BarUtils.isNavBarVisible(activity)) {
                            BarUtils.setNavBarColor(activity, ContextCompat.getColor(AppContext.getContext(), R.color.color_000000));
                        }
                    }
                }
            }, 400);
        }

        /**
         * Uses the same swallow rule as onAdLoaded. A failure raised by a timeout still passes,
         * because the flag is set only after it.
         */
        @Override
        public void onAdFailed(String s) {
            super.onAdFailed(s);
            AdController.this.timeoutHandler.removeCallbacksAndMessages(null);
            if (AdController.this.ignoreCallback) {
                AdController.this.ignoreCallback = false;
                return;
            }
            this.delegate.onAdFailed(s);
        }

        @Override
        public void onAdError(AdErrorInfo errorInfo) {
            super.onAdError(errorInfo);
            this.delegate.onAdError(errorInfo);
        }

        @Override
        public void onAdShowFailed(AdErrorInfo errorInfo) {
            super.onAdShowFailed(errorInfo);
            this.delegate.onAdShowFailed(errorInfo);
        }
    }

    /**
     * Builds a request from the context and position id, then installs the relay on the new
     * session.
     */
    public AdController(Context context, String adId, AdInfo2 listener) {
        AdRequest params = new AdRequest();
        params.setContext(context);
        params.setPositionId(adId);
        this.session = ComponentManager.Companion.getInstance().getSyhService().createAdController(params);
        this.listener = new AdEventRelay(this.session, listener);
        this.session.setAdListener(this.listener);
    }

    /**
     * Same as the previous constructor, with a banner container added to the request.
     */
    public AdController(Context context, String adId, ViewGroup viewGroup, AdInfo2 listener) {
        AdRequest params = new AdRequest();
        params.setContext(context);
        params.setPositionId(adId);
        params.setBannerContainer(viewGroup);
        this.session = ComponentManager.Companion.getInstance().getSyhService().createAdController(params);
        this.listener = new AdEventRelay(this.session, listener);
        this.session.setAdListener(this.listener);
    }

    /**
     * Always installs a relay, unlike the single-argument constructor, which depends on the
     * request's listener.
     */
    public AdController(AdRequest params, AdInfo2 listener) {
        this.session = ComponentManager.Companion.getInstance().getSyhService().createAdController(params);
        this.listener = new AdEventRelay(this.session, listener);
        this.session.setAdListener(this.listener);
    }

    /**
     * Load with a fixed 5000 ms timeout.
     */
    public void loadAdWithTimeout() {
        loadAd(5000);
    }

    /**
     * In debug builds, a matching config value skips the session and reports a load after 2 s,
     * with no timeout armed. Otherwise it clears any old timeout, preloads, resets ignoreCallback
     * and arms the timeout. For example, with 3000, onPreloadTimeout fires at 3 s unless the relay
     * sees a load or failure first.
     */
    public void preloadAd(long timeout) {
        timeoutHandler.removeCallbacksAndMessages(null);
        if (DebugSwitch.isDebug()) {
            String ad = ConfigManager.getInstance().getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            if (ad.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                ThreadUtils2.postMainDelayed(() -> {
                    notifyAdPreloaded();
                }, 2000);
                return;
            }
        }
        session.preload();
        this.ignoreCallback = false;
        if (timeout > 0) {
            timeoutHandler.postDelayed(() -> {
                onPreloadTimeout();
            }, timeout);
        }
    }

    /**
     * Same sequence as preloadAd, calling load instead of preload and onLoadTimeout instead of
     * onPreloadTimeout.
     */
    public void loadAd(long timeout) {
        timeoutHandler.removeCallbacksAndMessages(null);
        if (DebugSwitch.isDebug()) {
            String ad = ConfigManager.getInstance().getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            if (ad.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                ThreadUtils2.postMainDelayed(() -> {
                    notifyAdLoaded();
                }, 2000);
                return;
            }
        }
        session.load();
        this.ignoreCallback = false;
        if (timeout > 0) {
            timeoutHandler.postDelayed(() -> {
                onLoadTimeout();
            }, timeout);
        }

    }

    /**
     * Passing params sends the show through showInBackground.
     */
    public void showAdInActivity(Activity activity, AdRequest params) {
        showAdCore(activity, params, null);
    }

    public boolean isReady() {
        return this.session.isReady();
    }

    /**
     * Shows in the activity and has the relay display the tip once the ad appears.
     */
    public void showAdWithTip(Activity activity, String tip) {
        this.showAdCore(activity, null, tip);
    }

    /**
     * Preload with no timeout.
     */
    public void preloadAdNow() {
        this.preloadAd(-1L);
    }

    public com.syvetor.basis.componentprovider.syh.AdController getSession() {
        return this.session;
    }

    public void pause() {
        this.session.pause();
    }

    /**
     * Cancels any pending load timeout so it cannot report failure after a show is requested. It
     * stores the tip and resets the relay's timers and flags so this show starts fresh. When bars
     * are restricted, audit mode is off and the extras flag is set, the show runs only through
     * SystemBarUtils.runIfAllowed. Otherwise the show happens directly.
     */
    public void showAdCore(Activity activity, AdRequest params, String tip) {
        timeoutHandler.removeCallbacksAndMessages(null);
        if (DebugSwitch.isDebug()) {
            String ad = ConfigManager.getInstance().getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            if (ad.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                // Debug path: reports shown and then closed 1 ms later, without touching the
                // session.
                ThreadUtils2.postMainDelayed(() -> {
                    notifyAdShownAndFinish();
                }, 1);
                return;
            }
        }

        tipText = tip;
        if (listener != null) {
            if (listener.closeHandler != null) {
                listener.closeHandler.removeCallbacksAndMessages(null);
            }
            if (listener.showHandler != null) {
                listener.showHandler.removeCallbacksAndMessages(null);
            }
            listener.finishNotified = false;
            listener.callbackSuppressed = false;
        }
        if (SystemBarUtils.isRestricted() && !ComponentManager.Companion.getInstance().getMainService().isAuditMode()) {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            JSONObject splashBlock = session.getAdRequest().getExtras();
            if (splashBlock != null && splashBlock.optBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), false)) {
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                SystemBarUtils.runIfAllowed(() -> showAdWithRequest(params, activity));
                return;
            }
        }
        if (params == null) {
            this.session.show(activity);
        } else {
            this.session.showInBackground(activity, params);
        }
    }

    public void showAdSimple(Activity activity) {
        showAdCore(activity, null, null);
    }

    /**
     * A null listener only clears the request's listener; this.listener keeps the old relay, and
     * getListener still returns it. A non-null listener gets a new relay with fresh flags, set on
     * the request rather than through setAdListener. The old relay's timers are not cancelled
     * here.
     */
    public void setListener(AdInfo2 listener) {
        if (listener == null) {
            this.session.getAdRequest().setListener(null);
            return;
        }
        this.listener = new AdEventRelay(this.session, listener);
        this.session.getAdRequest().setListener(this.listener);
    }

    public AdInfoBean getAdInfo() {
        return this.session.getAdInfo();
    }

    public void resume() {
        this.session.resume();
    }

    public void refresh() {
        this.session.refresh();
    }

    public AdRequest getRequest() {
        return this.session.getAdRequest();
    }

    /**
     * Finishes the top non-BaseActivity and tells the session it closed. Unlike forceClose, it
     * does not call the relay's release, so the delegate is not told of the close and the relay's
     * timers stay armed.
     */
    public void finishNonBaseActivity() {
        final Activity activity = ActivityUtils.getTopActivity();
        if (activity != null && !(activity instanceof BaseActivity)) {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            activity.finish();
            this.session.notifyClosed();
        }
    }

    /**
     * Same effect as destroyAd: releases the session.
     */
    public void destroy() {
        this.session.release();
    }
}
