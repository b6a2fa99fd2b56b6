/*
 * Wraps one AdController so callers get its ad callbacks through a single listener, with a load
 * timeout and an optional tip banner added on top. Every callback reaches the caller's AdInfo2
 * through the inner wrapper, which runs the base class method first and then forwards.
 * loadWithTimeout starts the load and posts onTimeout on the handler. If the timer fires first,
 * the caller gets a failure and the later real load or fail callback is swallowed once through
 * suppressNext. showAdWithTip stores tipText, which the wrapper's onAdShowed uses and then clears.
 * A listener must be set, through a constructor or setAdListener, before loading, or no callbacks
 * reach the caller.
 */
package com.syvetor.yyw.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.basis.ad2.AdController;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.componentprovider.syh.AdInfo2;
import com.syvetor.basis.componentprovider.syh.bean.AdErrorInfo;
import com.syvetor.basis.componentprovider.syh.bean.AdInfoBean;
import com.syvetor.basis.componentprovider.syh.bean.AdRequest;
import com.syvetor.basis.utils.AdSettings;
import com.syvetor.basis.utils.ConfigManager;
import com.syvetor.basis.utils.DebugSwitch;
import com.syvetor.basis.utils.threads.ThreadUtils2;
import com.syvetor.basis.widget.AdTipView;
import com.syvetor.vipgift.StringDecryptor;

/**
 * @Description 广告显示过程中逻辑分离和回调统一包装
 */
public class AdPresenter {

    /**
     * 广告实际调度中心
     */
    private final AdController adCore;
    private AdListenerWrapper listenerWrapper;
    /**
     * A no-argument Handler binds to the looper of the thread that builds the presenter, so the
     * timeout runs on that thread.
     */
    private Handler handler = new Handler();
    /**
     * Cleared by loadWithTimeout and by the one load or fail callback it swallows.
     */
    private boolean suppressNext = false;//加载超时后抑制下次回调使其无效
    private String tipText;


    /**
     * Sets no listener, so setAdListener must follow before loading.
     */
    public AdPresenter(AdRequest adRequest) {
        adCore = new AdController(adRequest);
    }

    /**
     * Preloads right away, using the cached host as the position id, and does nothing when no host
     * is cached.
     */
    public static void preload() {
        String host = EndpointConfig.INSTANCE.getCachedHost();
        if (!TextUtils.isEmpty(host)) {
            AdRequest request = new AdRequest();
            request.setPositionId(host);
            preloadAd(request, 0);
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            final String key = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            final String urlKey = key + host;
        }
    }

    /**
     * Each override calls super before forwarding to the caller's listener, so the base class
     * always sees the event first.
     */
    private class AdListenerWrapper extends AdInfo2 {
        private final AdInfo2 delegate;
        private final AdController adCoreRef;

        public AdListenerWrapper(AdController adCore, AdInfo2 adListenerAdapter) {
            adCoreRef = adCore;
            delegate = adListenerAdapter;
        }

        @Override
        public void onAdClicked() {
            super.onAdClicked();
            delegate.onAdClicked();
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();

            // Passing null clears every pending post on this handler, which cancels the timeout
            // that is waiting.
            handler.removeCallbacksAndMessages(null);
            if (suppressNext) {
                suppressNext = false;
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
        public void onRewardFinish() {
            super.onRewardFinish();
            delegate.onRewardFinish();
        }

        @Override
        public void onSkippedVideo() {
            super.onSkippedVideo();
            delegate.onSkippedVideo();
        }

        @Override
        public void onAdClosed() {
            super.onAdClosed();
            delegate.onAdClosed();
        }

        @Override
        public void onStimulateSuccess() {
            super.onStimulateSuccess();
            delegate.onStimulateSuccess();
        }

        @Override
        public void onAdExposed() {
            super.onAdExposed();
            delegate.onAdExposed();
        }

        @Override
        public void onAdShowFailed(AdErrorInfo adErrorInfo) {
            super.onAdShowFailed(adErrorInfo);
            delegate.onAdShowFailed(adErrorInfo);
        }

        /**
         * The tip is added only on the first show after showAdWithTip and then cleared, so later
         * shows add no second tip view. It is attached to the request's banner container.
         */
        @Override
        public void onAdShowed() {
            super.onAdShowed();
            if (!TextUtils.isEmpty(tipText)) {
                Activity activity = ActivityUtils.getTopActivity();
                if (activity != null) {
                    // 广告顶部提示
                    AdTipView adTipView = new AdTipView(activity);
                    adTipView.setTip(getAdConfig().getPositionId(), tipText, null);
                    adTipView.attachTo(getAdConfig().getBannerContainer());
                }
                tipText = null;
            }
            delegate.onAdShowed();
        }

        @Override
        public void onAdFailed(String s) {
            super.onAdFailed(s);
            // Failure also cancels the pending timeout, so a real failure is reported once and not
            // again by onTimeout.
            handler.removeCallbacksAndMessages(null);
            if (suppressNext) {
                suppressNext = false;
                return;
            }
            delegate.onAdFailed(s);
        }

        @Override
        public void onAdError(AdErrorInfo adErrorInfo) {
            super.onAdError(adErrorInfo);
            delegate.onAdError(adErrorInfo);
        }
    }



    private void releaseListener() {
        if (listenerWrapper != null) {
            listenerWrapper.onAdShowed();
            listenerWrapper.onAdClosed();
        }
    }

    private void notifyShown() {
        if (listenerWrapper != null) {
            listenerWrapper.onAdLoaded();
        }
    }

    /**
     * 预加载广告
     *
     * @param adRequest          广告请求
     * @param delayedPreLoadTime 延迟毫秒数，不大于 0 时立即加载
     */
    public static void preloadAd(AdRequest adRequest, int delayedPreLoadTime) {
        // With a positive delay, the preload is posted to the main thread; otherwise it runs on
        // the calling thread. Each call builds a new controller from the service, not this
        // presenter's adCore.
        if (delayedPreLoadTime > 0) {
            ThreadUtils2.postMainDelayed(() -> {
                ComponentManager.Companion.getInstance().getSyhService().createAdController(adRequest).preload();
            }, delayedPreLoadTime);
        } else {
            ComponentManager.Companion.getInstance().getSyhService().createAdController(adRequest).preload();
        }
    }

    /**
     * The failure is delivered while suppressNext is still false, so the caller sees it. The flag
     * is set afterwards to drop the late real result. Example: with a 5000 ms timeout and an SDK
     * load at 6000 ms, the caller gets a failure at 5000 and nothing at 6000.
     */
    private void onTimeout() {
        if (listenerWrapper != null) {
            // 加载超时，按加载失败回调
            listenerWrapper.onAdFailed(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        suppressNext = true;
    }

    /**
     * 销毁Presenter
     */
    public void destroy() {
        adCore.destroyAd();
    }

    /**
     * 加载广告并设置超时
     *
     * @param timeout 超时毫秒数
     */
    public void loadWithTimeout(long timeout) {
        // Cancels any timer from an earlier load so it cannot fail this one.
        handler.removeCallbacksAndMessages(null);
        // In debug builds with a matching config value, the real load is skipped and a load
        // success is reported after 2000 ms.
        if (DebugSwitch.isDebug() && ConfigManager.getInstance().getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                , StringDecryptor.decrypt(new byte[]{}, new byte[]{})).equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
            ThreadUtils2.postMainDelayed(this::notifyShown, 2000L);
            return;
        }
        adCore.loadAd();
        // Clears suppression left by an earlier timeout so this load's result is delivered.
        suppressNext = false;
        handler.postDelayed(this::onTimeout, timeout);
    }

    /**
     * 页面暂停时调用
     */
    public void pause() {
        adCore.pause();
    }

    public void showAd(Activity activity) {
        showAdWithTip(activity, null);
    }

    public AdRequest getAdConfig() {
        return adCore.getRequest();
    }

    /**
     * Uses a 5000 ms timeout.
     */
    public void loadAd() {
        loadWithTimeout(5000L);
    }

    public boolean isReady() {
        return adCore.isReady();
    }

    public void resume() {
        adCore.resume();
    }

    /**
     * Replaces any earlier wrapper and registers the new one on the request, not on the
     * controller.
     */
    public void setAdListener(AdInfo2 adListenerAdapter) {
        listenerWrapper = new AdListenerWrapper(adCore, adListenerAdapter);
        adCore.getRequest().setListener(listenerWrapper);
    }

    public AdPresenter(Context context, String adId, AdInfo2 adListenerAdapter) {
        AdRequest adRequest = new AdRequest();
        adRequest.setContext(context);
        adRequest.setPositionId(adId);
        adCore = new AdController(adRequest);
        listenerWrapper = new AdListenerWrapper(adCore, adListenerAdapter);
        adCore.setListener(listenerWrapper);
    }

    /**
     * 设置广告配置信息
     *
     * @param ctx             上下文
     * @param adListenerAdapter 回调
     * @param adContainer     真实广告容器
     */
    public AdPresenter(Context ctx, String adId, ViewGroup adContainer, AdInfo2 adListenerAdapter) {
        AdRequest adRequest = new AdRequest();
        adRequest.setContext(ctx);
        adRequest.setPositionId(adId);
        adRequest.setBannerContainer(adContainer);
        adCore = new AdController(adRequest);
        listenerWrapper = new AdListenerWrapper(adCore, adListenerAdapter);
        adCore.setListener(listenerWrapper);

    }

    /**
     * 用已有的广告请求创建并绑定回调
     *
     * @param adRequest 广告请求
     */
    public AdPresenter(AdRequest adRequest, AdInfo2 adListenerAdapter) {
        adCore = new AdController(adRequest);
        listenerWrapper = new AdListenerWrapper(adCore, adListenerAdapter);
        adCore.setListener(listenerWrapper);
    }

    /**
     * Refreshes only while AdSettings allows ads; otherwise it does nothing.
     */
    public void refresh() {
        if(AdSettings.getInstance().shouldShowAd()){
            adCore.refresh();
        }

    }

    public AdInfoBean getAdStatus() {
        return adCore.getAdInfo();
    }

    public void showAdWithTip(Activity activity, String tipText) {
        // Cancels a pending load timeout so it cannot report failure once showing has started.
        handler.removeCallbacksAndMessages(null);

        // The same debug check as loading: it fakes a show and a close 1 ms later instead of
        // showing.
        if (DebugSwitch.isDebug() && ConfigManager.getInstance().getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                , StringDecryptor.decrypt(new byte[]{}, new byte[]{})).equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
            ThreadUtils2.postMainDelayed(this::releaseListener, 1L);
            return;
        }
        this.tipText = tipText;
        adCore.showAdWithTip(activity, tipText);
    }

    public void release() {

        adCore.destroy();
    }
}
