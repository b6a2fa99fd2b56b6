/*
 * Wraps an ad controller obtained from the component manager's service so that callers can load,
 * preload and show an ad for one position, optionally with a load timeout, a tip view or a dialog
 * shown once the ad appears. Listener callbacks pass through an inner forwarding listener that
 * cancels the timeout, drops one late load result after a timeout, and shows any pending tip or
 * dialog before passing each event on. The show and load methods share the handler, the pending
 * tip, the dialog config and the timeout flag, so a show call sets the tip or config before the
 * controller reports the ad as shown. When the debug check passes, these methods skip the
 * controller and drive the same forwarding listener with simulated events instead.
 */
package com.syvetor.step.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.componentprovider.syh.AdController;
import com.syvetor.basis.componentprovider.syh.AdInfo2;
import com.syvetor.basis.componentprovider.syh.bean.AdInfoBean;
import com.syvetor.basis.componentprovider.syh.bean.AdErrorInfo;
import com.syvetor.basis.componentprovider.syh.bean.AdRequest;
import com.syvetor.basis.utils.AdSettings;
import com.syvetor.basis.utils.ConfigManager;
import com.syvetor.basis.utils.DebugSwitch;
import com.syvetor.basis.utils.threads.ThreadUtils2;
import com.syvetor.basis.widget.AdTipView;
import com.syvetor.vipgift.StringDecryptor;
import com.syvetor.web.view.webdialog.Dialog2;

public class AdLoader {

    /**
     * Created once in each constructor; every load, show, pause and release call is delegated to
     * it.
     */
    private final AdController loader;
    /**
     * Wrapper around the caller's listener; it stays null when the request-only constructor is
     * used and setAdListener is never called, so the simulated debug events then reach nobody.
     */
    private ForwardingListener forwardingListener;
    /**
     * Created without a looper argument, so it is bound to the thread that constructs this object;
     * it carries only the load timeout, and every removeCallbacksAndMessages(null) call cancels
     * that timeout.
     */
    private Handler handler = new Handler();
    /**
     * Tip text to show in a tip view the next time the ad reports it was shown; it is cleared once
     * used.
     */
    private String pendingTip;

    /**
     * Builds a request from the context and position, creates the controller and registers the
     * forwarding listener directly on the controller.
     */
    public AdLoader(Context context, String positionId, AdInfo2 adListenerAdapter) {
        AdRequest adParam = new AdRequest();
        adParam.setContext(context);
        adParam.setPositionId(positionId);
        loader = ComponentManager.Companion.getInstance().getSyhService().createAdController(adParam);
        forwardingListener = new ForwardingListener(loader, adListenerAdapter);
        loader.setAdListener(forwardingListener);
    }

    public AdLoader(AdRequest adRequest, AdInfo2 adListenerAdapter) {
        loader = ComponentManager.Companion.getInstance().getSyhService().createAdController(adRequest);
        forwardingListener = new ForwardingListener(loader, adListenerAdapter);
        loader.setAdListener(forwardingListener);
    }

    /**
     * Same as the first constructor, but the request also gets a container for banner ads.
     */
    public AdLoader(Context context, String positionId, ViewGroup expressContainer, AdInfo2 adListenerAdapter) {
        AdRequest adParam = new AdRequest();
        adParam.setContext(context);
        adParam.setPositionId(positionId);
        adParam.setBannerContainer(expressContainer);
        loader = ComponentManager.Companion.getInstance().getSyhService().createAdController(adParam);
        forwardingListener = new ForwardingListener(loader, adListenerAdapter);
        loader.setAdListener(forwardingListener);
    }

    /**
     * Registers no listener, so callbacks pass through this class only after setAdListener.
     */
    public AdLoader(AdRequest adParam) {
        loader = ComponentManager.Companion.getInstance().getSyhService().createAdController(adParam);
    }

    public AdRequest getAdParam() {
        return loader.getAdRequest();
    }

    /**
     * Replaces the wrapper and stores it on the request returned by the controller, unlike the
     * constructors, which register it on the controller itself.
     */
    public void setAdListener(AdInfo2 adListenerAdapter) {
        forwardingListener = new ForwardingListener(loader, adListenerAdapter);
        loader.getAdRequest().setListener(forwardingListener);
    }

    public void load() {
        loader.load();
    }

    /**
     * Each call creates a fresh controller just to preload; a positive delay in milliseconds posts
     * the work to the main thread, while zero or a negative delay runs it at once on the calling
     * thread.
     */
    public static void preload(AdRequest adParam, int delay) {
        if (delay > 0) {
            ThreadUtils2.postMainDelayed(() -> {
                ComponentManager.Companion.getInstance().getSyhService().createAdController(adParam).preload();
            }, delay);
        } else {
            ComponentManager.Companion.getInstance().getSyhService().createAdController(adParam).preload();
        }
    }

    /**
     * Skips preloading when the ad settings say no ad should be shown.
     */
    public void preloadIfAdsShown() {
        if (AdSettings.getInstance().shouldShowAd()) {
            loader.preload();
        }
    }

    /**
     * Stores the tip and dialog config so the forwarding listener shows them once the ad reports
     * it was shown; the handler is cleared first so a pending load timeout cannot fire during the
     * show.
     */
    public void showAdWithDialog(Activity activity, String tip, Dialog2.Config config) {
        handler.removeCallbacksAndMessages(null);
        // With the debug switch on, the real ad is skipped and its callbacks are simulated
        if (DebugSwitch.isDebug() && ConfigManager.getInstance().getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{})).equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
            // The simulated showed and closed events carry no tip or dialog, because the return
            // comes before those fields are set.
            ThreadUtils2.postMainDelayed(() -> {
                destroyAd();
            }, 1);
            return;
        }

        pendingTip = tip;
        this.dialogConfig = config;

        loader.show(activity);
    }

    private boolean timedOut = false;
    private Dialog2.Config dialogConfig = null;

    public void showAdNow(Activity ctx) {
        // A null tip makes the empty check in onAdShowed skip the tip view.
        showTipAd(ctx, null);
    }

    public void showTipAd(Activity ctx, String tip) {
        handler.removeCallbacksAndMessages(null);
        // With the debug switch on, the real ad is skipped and its callbacks are simulated
        if (DebugSwitch.isDebug() && ConfigManager.getInstance().getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{})).equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
            ThreadUtils2.postMainDelayed(() -> {
                destroyAdLater();
            }, 1);
            return;
        }

        pendingTip = tip;
        loader.show(ctx);
    }

    public void showTipDialog(Activity ctx, String tip) {
        handler.removeCallbacksAndMessages(null);
        // With the debug switch on, the real ad is skipped and its callbacks are simulated
        if (DebugSwitch.isDebug() && ConfigManager.getInstance().getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{})).equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
            ThreadUtils2.postMainDelayed(() -> {
                destroyAdAfterDelay();
            }, 1);
            return;
        }

        // A fresh config whose message is the tip; onAdShowed opens it as a dialog on the top
        // activity and then drops it.
        Dialog2.Config tipDialogConfig = new Dialog2.Config();
        this.dialogConfig = tipDialogConfig;
        tipDialogConfig.duration = -1;
        tipDialogConfig.message = tip;
        loader.show(ctx);
    }

    /**
     * The three helpers used by the debug paths behave the same: each fakes a showed event
     * followed by a closed event, and does nothing without a listener.
     */
    private void destroyAdAfterDelay() {
        if (forwardingListener != null) {
            forwardingListener.onAdShowed();
            forwardingListener.onAdClosed();
        }
    }

    private void destroyAdLater() {
        if (forwardingListener != null) {
            forwardingListener.onAdShowed();
            forwardingListener.onAdClosed();
        }
    }

    private void destroyAd() {
        if (forwardingListener != null) {
            forwardingListener.onAdShowed();
            forwardingListener.onAdClosed();
        }
    }

    private void simulateAdLoaded() {
        if (forwardingListener != null) {
            forwardingListener.onAdLoaded();
        }
    }

    /**
     * The failure is sent before timedOut is set, so onAdFailed still passes it to the caller;
     * setting the flag first would make it swallow this very failure. After that, the flag makes
     * the next real load or fail result be dropped once.
     */
    private void onTimeout() {
        if (forwardingListener != null) {
            forwardingListener.onAdFailed(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        timedOut = true;
    }

    /**
     * With 5000 ms, a result at 3000 ms cancels the timer and reaches the caller, while a result
     * at 6000 ms arrives after the 5000 ms failure and is dropped.
     */
    public void loadWithDefaultTimeout() {
        loadAdWithTimeout(5000);
    }

    public void loadAdWithTimeout(long timeout) {
        // Cancels any earlier timer before a new one is started, so only the latest call's timeout
        // can fire.
        handler.removeCallbacksAndMessages(null);
        // With the debug switch on, the real ad is skipped and its callbacks are simulated
        if (DebugSwitch.isDebug() && ConfigManager.getInstance().getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{})).equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
            // The simulated load goes through the same listener, which clears the handler; no
            // timeout is posted on this path.
            ThreadUtils2.postMainDelayed(() -> {
                simulateAdLoaded();
            }, 2000L);
            return;
        }

        loader.load();
        // Reset here so a flag left by an earlier timeout that got no late result does not drop
        // this load's result.
        timedOut = false;
        handler.postDelayed(() -> {
            onTimeout();
        }, timeout);
    }

    public void pause() {
        loader.pause();
    }

    public void resume() {
        loader.resume();
    }

    public AdInfoBean getAdInfo() {
        return loader.getAdInfo();
    }

    public boolean isReady() {
        return loader.isReady();
    }

    public void destroy() {
        loader.release();
    }

    /**
     * Each override calls the base class first and then the caller's delegate; a null delegate
     * makes every forwarded callback throw NullPointerException.
     */
    private class ForwardingListener extends AdInfo2 {
        private final AdInfo2 delegate;
        private final AdController loader;

        public ForwardingListener(AdController loader, AdInfo2 delegate) {
            this.loader = loader;
            this.delegate = delegate;
        }

        @Override
        public void onAdClicked() {
            super.onAdClicked();
            delegate.onAdClicked();
        }

        @Override
        public void onAdClosed() {
            super.onAdClosed();
            delegate.onAdClosed();
        }

        /**
         * Swallowed once if the load timeout has already fired.
         */
        @Override
        public void onAdFailed(String reason) {
            super.onAdFailed(reason);
            // Any failure cancels the pending timer, including the failure that the timeout itself
            // sends.
            handler.removeCallbacksAndMessages(null);
            if (timedOut) {
                timedOut = false;
                return;
            }

            delegate.onAdFailed(reason);
        }

        @Override
        public void onRewardFinish() {
            super.onRewardFinish();
            delegate.onRewardFinish();
        }

        @Override
        public void onAdShowFailed(AdErrorInfo adInfoError) {
            super.onAdShowFailed(adInfoError);
            delegate.onAdShowFailed(adInfoError);
        }

        /**
         * Swallowed once if the load timeout has already fired.
         */
        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            // A load arriving before the timeout cancels the timer, so no timeout failure follows
            // it.
            handler.removeCallbacksAndMessages(null);
            if (timedOut) {
                timedOut = false;
                return;
            }

            delegate.onAdLoaded();
        }

        @Override
        public void onVideoFinish() {
            super.onVideoFinish();
            delegate.onVideoFinish();
        }

        @Override
        public void onAdShowed() {
            super.onAdShowed();
            // The tip and the dialog are each used at most once: both are cleared even when there
            // is no top activity to show them on.
            if (!TextUtils.isEmpty(pendingTip)) {
                Activity activity = ActivityUtils.getTopActivity();
                if (activity != null) {
                    AdTipView adTipView = new AdTipView(activity);
                    adTipView.setTip(getAdParam().getPositionId(), pendingTip, null);
                    adTipView.show(getAdParam().getPositionId());
                }
                pendingTip = null;
            }

            if (dialogConfig != null) {
                Activity activity = ActivityUtils.getTopActivity();
                if (activity != null) {
                    new Dialog2(activity).show(dialogConfig);
                }
                dialogConfig = null;
            }

            // The caller hears onAdShowed only after the tip and dialog have been shown.
            delegate.onAdShowed();
        }

        @Override
        public void onAdLoadStart() {
            super.onAdLoadStart();
            delegate.onAdLoadStart();
        }

        @Override
        public void onSkippedVideo() {
            super.onSkippedVideo();
            delegate.onSkippedVideo();
        }

        @Override
        public void onAdExposed() {
            super.onAdExposed();
            delegate.onAdExposed();
        }

        @Override
        public void onStimulateSuccess() {
            super.onStimulateSuccess();
            delegate.onStimulateSuccess();
        }
    }
}
