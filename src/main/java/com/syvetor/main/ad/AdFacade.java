/*
 * Wraps an ad controller from the component manager so callers can load, show, preload and release
 * an ad through one object. Loading starts a timer on a Handler. The inner listener wrapper
 * cancels that timer when a load result arrives, and it forwards each callback to the caller's
 * listener. If the timer fires first, the caller gets a failure, and a shared flag drops the next
 * result once. When the debug switch is on, a config entry can replace the real load and show with
 * simulated callbacks posted to the main thread.
 */
package com.syvetor.main.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.componentprovider.syh.AdController;
import com.syvetor.basis.componentprovider.syh.AdInfo2;
import com.syvetor.basis.componentprovider.syh.bean.AdErrorInfo;
import com.syvetor.basis.componentprovider.syh.bean.AdInfoBean;
import com.syvetor.basis.componentprovider.syh.bean.AdRequest;
import com.syvetor.basis.utils.AdSettings;
import com.syvetor.basis.utils.ConfigManager;
import com.syvetor.basis.utils.DebugSwitch;
import com.syvetor.basis.utils.threads.ThreadUtils2;
import com.syvetor.vipgift.StringDecryptor;

/**
 * 广告门面类，用于简化广告的加载、展示、销毁等操作
 */
public class AdFacade {
    /**
     * 广告组件控制器，负责实际的广告操作
     */
    private final AdController adComponent;
    
    /**
     * 广告监听器包装类，用于包装外部监听器并处理内部逻辑
     */
    private AdListenerWrapper listenerWrapper;
    
    /**
     * 用于处理加载超时的Handler
     */
    private Handler handler = new Handler();
    
    /**
     * 加载超时后置为true，用于忽略随后到达的一次加载结果回调
     */
    private boolean suppressCallback = false;

    /**
     * 构造函数，通过AdRequest创建广告门面
     * 
     * @param adInfo 广告请求信息
     */
    public AdFacade(AdRequest adInfo) {
        // No listener is attached here, so listenerWrapper stays null. The timeout, simulated-show
        // and simulated-load paths report nothing until setAdListener is called.
        adComponent = ComponentManager.Companion.getInstance().getSyhService().createAdController(adInfo);
    }

    /**
     * 构造函数，通过上下文和广告位ID创建广告门面并设置监听器
     * 
     * @param mContext 上下文
     * @param positionId 广告位ID
     * @param adInfo2Listener 广告信息监听器
     */
    public AdFacade(Context mContext, String positionId, AdInfo2 adInfo2Listener) {
        AdRequest adInfo = new AdRequest();
        adInfo.setContext(mContext);
        adInfo.setPositionId(positionId);
        adComponent = ComponentManager.Companion.getInstance().getSyhService().createAdController(adInfo);
        // The wrapper is both stored and registered, so the timeout and debug paths call the same
        // object the controller reports to.
        adComponent.setAdListener(listenerWrapper = new AdListenerWrapper(adComponent, adInfo2Listener));
    }

    /**
     * 构造函数，指定Banner容器创建广告门面并设置监听器
     * 
     * @param mContext 上下文
     * @param positionId 广告位ID
     * @param mBannerContainer Banner容器视图
     * @param adInfoCallback 广告信息回调
     */
    public AdFacade(Context mContext, String positionId, ViewGroup mBannerContainer, AdInfo2 adInfoCallback) {
        AdRequest adInfo = new AdRequest();
        adInfo.setContext(mContext);
        adInfo.setPositionId(positionId);
        adInfo.setBannerContainer(mBannerContainer);
        adComponent = ComponentManager.Companion.getInstance().getSyhService().createAdController(adInfo);
        adComponent.setAdListener(listenerWrapper = new AdListenerWrapper(adComponent, adInfoCallback));
    }

    /**
     * 构造函数，通过AdRequest创建广告门面并设置监听器
     * 
     * @param adInfo 广告请求信息
     * @param adInfo2Listener 广告信息监听器
     */
    public AdFacade(AdRequest adInfo, AdInfo2 adInfo2Listener) {
        adComponent = ComponentManager.Companion.getInstance().getSyhService().createAdController(adInfo);
        adComponent.setAdListener(listenerWrapper = new AdListenerWrapper(adComponent, adInfo2Listener));
    }

    /**
     * 广告监听器包装类，用于包装外部监听器并处理内部逻辑
     */
    private class AdListenerWrapper extends AdInfo2 {

        /**
         * 广告组件控制器
         */
        private final AdController component;
        
        /**
         * 外部广告信息监听器
         */
        private final AdInfo2 listener;

        /**
         * 构造函数，创建广告监听器包装类实例
         * 
         * @param controller 广告信息控制器
         * @param listener 广告信息监听器
         */
        public AdListenerWrapper(AdController controller, AdInfo2 listener) {
            this.component = controller;
            this.listener = listener;
        }

        /**
         * 传递给外部监听器
         */
        @Override
        public void onAdClicked() {
            // Each forwarding callback runs the base implementation first, then passes the event
            // unchanged to the caller's listener.
            super.onAdClicked();
            listener.onAdClicked();
        }

        /**
         * 广告加载成功回调
         * 取消超时任务，超时后到达的回调被忽略，否则传递给外部监听器
         */
        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            // Cancels the pending timeout so a result within the time limit wins. Removing every
            // message is enough because the handler only ever holds that timeout task.
            handler.removeCallbacksAndMessages(null);
            // Set by onTimeout: the caller already got a failure, so this late result is dropped
            // and the flag cleared, letting the next load report normally. Example: loadAd(5000)
            // with a result at 6000 ms gives the caller one onAdFailed at 5000 ms and nothing at
            // 6000 ms.
            if (suppressCallback) {
                suppressCallback = false;
                return;
            }
            listener.onAdLoaded();

        }

        /**
         * 传递给外部监听器
         */
        @Override
        public void onVideoFinish() {
            super.onVideoFinish();
            listener.onVideoFinish();
        }

        /**
         * 传递给外部监听器
         */
        @Override
        public void onRewardFinish() {
            super.onRewardFinish();

            listener.onRewardFinish();
        }

        /**
         * 传递给外部监听器
         */
        @Override
        public void onSkippedVideo() {
            super.onSkippedVideo();
            listener.onSkippedVideo();
        }

        /**
         * 传递给外部监听器
         */
        @Override
        public void onAdClosed() {
            super.onAdClosed();
            listener.onAdClosed();
        }

        /**
         * 传递给外部监听器
         */
        @Override
        public void onAdExposed() {
            super.onAdExposed();
            listener.onAdExposed();
        }

        /**
         * 传递给外部监听器
         */
        @Override
        public void onStimulateSuccess() {
            super.onStimulateSuccess();
            listener.onStimulateSuccess();
        }

        /**
         * 传递给外部监听器
         */
        @Override
        public void onAdShowed() {
            super.onAdShowed();
            listener.onAdShowed();
        }

        /**
         * 广告加载失败回调
         * 取消超时任务，超时后到达的回调被忽略，否则传递错误信息给外部监听器
         * 
         * @param error 错误信息
         */
        @Override
        public void onAdFailed(String error) {
            super.onAdFailed(error);
            // Also reached from onTimeout itself. The flag is still false then, so the timeout
            // failure reaches the caller before onTimeout sets it.
            handler.removeCallbacksAndMessages(null);
            if (suppressCallback) {
                suppressCallback = false;
                return;
            }
            listener.onAdFailed(error);
        }

        /**
         * 传递给外部监听器
         * 
         * @param result 错误信息
         */
        @Override
        public void onAdShowFailed(AdErrorInfo result) {
            super.onAdShowFailed(result);
            listener.onAdShowFailed(result);
        }
    }

    /**
     * 展示广告
     * 
     * @param mActivity 活动上下文
     * @param hint 提示信息
     */
    public void showAd(Activity mActivity, String hint) {
        // Showing cancels any pending load timeout, so no timeout failure arrives once a show has
        // been requested.
        handler.removeCallbacksAndMessages(null);

        // 调试模式下按配置跳过真实广告
        if (DebugSwitch.isDebug()) {
            // When the debug switch is on and the config entry equals a fixed value, the real show
            // is skipped. Show and close callbacks are then simulated on the main thread after 1
            // ms.
            if (ConfigManager.getInstance().getString(StringDecryptor.decrypt(new byte[] {}, new byte[] {}), StringDecryptor.decrypt(new byte[] {}, new byte[] {})).equals(StringDecryptor.decrypt(new byte[] {}, new byte[] {}))) {
                ThreadUtils2.postMainDelayed(()->{
                    simulateShowAndClose();
                }, 1);
                return;
            }
        }

        adComponent.show(mActivity);
    }

    /**
     * 展示广告，不带提示信息
     * 
     * @param mActivity 活动上下文
     */
    public void showAd(Activity mActivity) {
        showAd(mActivity, null);
    }

    /**
     * 调试模式下模拟广告展示与关闭回调
     */
    private void simulateShowAndClose() {
        // Goes through the wrapper, so the caller sees onAdShowed and then onAdClosed; with no
        // listener set, nothing is reported.
        if (listenerWrapper != null) {
            listenerWrapper.onAdShowed();
            listenerWrapper.onAdClosed();
        }
    }

    /**
     * 关闭广告
     */
    public void close() {
        adComponent.notifyClosed();
    }

    /**
     * 使用默认超时时间加载广告
     */
    public void loadAdWithDefaultTimeout() {
        // Default limit of 5000 ms before the load is reported as failed.
        loadAd(5000);
    }

    /**
     * 加载广告并在超时后触发加载失败回调
     * 
     * @param timeoutMillis 超时时长，单位为毫秒，超过该时长仍未收到加载结果则回调加载失败
     */
    public void loadAd(long timeoutMillis) {
        // Drops a timer from an earlier load so only the newest call can time out.
        handler.removeCallbacksAndMessages(null);

        if (DebugSwitch.isDebug()) {
            // Same debug check as showAd; here no load is made, and a success is reported after
            // 2000 ms.
            if (ConfigManager.getInstance().getString(StringDecryptor.decrypt(new byte[] {}, new byte[] {}), StringDecryptor.decrypt(new byte[] {}, new byte[] {})).equals(StringDecryptor.decrypt(new byte[] {}, new byte[] {}))) {
                ThreadUtils2.postMainDelayed(()->{
                    //调试模式下直接回调广告加载成功
                    notifyAdReady();
                }, 2 * 1000);
                return;
            }
        }

        adComponent.load();
        // Cleared before arming the timer so a flag left by an earlier timeout does not swallow
        // this load's own result.
        suppressCallback = false;
        // The timeout runs on the looper of the thread that created this object. It fires only if
        // neither onAdLoaded nor onAdFailed has removed it first.
        handler.postDelayed(()-> {
            onTimeout();
        }, timeoutMillis);
    }

    /**
     * 通知广告加载成功
     */
    private void notifyAdReady() {
        if (this.listenerWrapper != null) {
            // Routed through the wrapper, so a flag left by a prior timeout drops this simulated
            // success just like a real one.
            listenerWrapper.onAdLoaded();
        }
    }

    /**
     * 回收广告对象
     */
    public void recycle() {
        // Same release call as destroy.
        adComponent.release();
    }

    /**
     * 满足AdSettings条件时预加载广告
     */
    public void preloadIfSupported() {
        // Preloads only when AdSettings reports support; otherwise the call does nothing.
        if (AdSettings.getInstance().isSupported()) {
            adComponent.preload();
        }
    }

    /**
     * 获取广告信息
     * 
     * @return 当前绑定的广告对象的相关信息
     */
    public AdInfoBean getAdInfo() {
        return adComponent.getAdInfo();
    }

    /**
     * 销毁广告
     */
    public void destroy() {
        adComponent.release();
    }

    /**
     * 配置广告监听器
     * 
     * @param adInfo2Listener 广告信息监听器
     */
    public void setAdListener(AdInfo2 adInfo2Listener) {
        // Replaces the stored wrapper, so timeout and debug callbacks go to the new listener. The
        // wrapper is registered on the controller's request object.
        this.listenerWrapper = new AdListenerWrapper(adComponent, adInfo2Listener);
        adComponent.getAdRequest().setListener(this.listenerWrapper);
    }

    /**
     * 广告是否就绪
     * 
     * @return 返回true时广告就绪
     */
    public boolean isReady() {
        // Readiness is only the controller's not-expired check; it does not track whether loadAd
        // succeeded.
        return !adComponent.isExpired();
    }

    /**
     * 刷新广告
     */
    public void refresh() {
        adComponent.refresh();
    }

    /**
     * 获取广告请求信息
     * 
     * @return 当前绑定的广告请求信息
     */
    public AdRequest getAdRequest() {
        return adComponent.getAdRequest();
    }

    /**
     * 广告加载超时回调
     */
    private void onTimeout() {
        if (listenerWrapper != null) {
            // Reported as a failure through the wrapper, which forwards it to the caller, before
            // the flag is raised; raising it first would swallow this failure.
            listenerWrapper.onAdFailed(StringDecryptor.decrypt(new byte[] {}, new byte[] {}));
        }
        // Marks the next real load result as stale.
        suppressCallback = true;
    }

    /**
     * 广告预加载
     * 
     * @param adInfo 广告对象信息
     * @param delay 延迟时间，0及以下代表直接调用，其余代表等待delay毫秒后调用
     */
    public static void preload(AdRequest adInfo, int delay) {
        // Each call builds a new controller, independent of any AdFacade instance. A positive
        // delay posts the preload to the main thread after that many milliseconds; 0 or less
        // preloads at once on the calling thread.
        if (delay > 0) {
            ThreadUtils2.postMainDelayed(()->{
                AdController adComponent = ComponentManager.Companion.getInstance().getSyhService().createAdController(adInfo);
                adComponent.preload();
            }, delay);
        } else {
            ComponentManager.Companion.getInstance().getSyhService().createAdController(adInfo).preload();
        }
    }
}
