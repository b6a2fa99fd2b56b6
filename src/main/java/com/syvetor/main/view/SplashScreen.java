/*
 * View that loads an ad through AdFacade when attached and ends at most once, via dismiss, after
 * the ad closes, fails, cannot show, or is switched off by a sticky OverlayAdFlag. Three flags
 * hold its state: counted feeds the static showingCount, blocking marks an ad on screen, and
 * finished stops further host callbacks once the splash has ended or the view has left its window.
 * The host receives onResume when the ad shows, onPostAction when there is none, and then
 * onDismissed and onFinish.
 */
package com.syvetor.main.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.syvetor.basis.componentprovider.syh.AdInfo2;
import com.syvetor.basis.componentprovider.syh.bean.AdErrorInfo;
import com.syvetor.basis.message.InterstitialSlotTag;
import com.syvetor.basis.message.OverlayAdFlag;
import com.syvetor.main.ad.AdFacade;
import com.syvetor.main.constants.AdStrings;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：开屏视图。显示时加载并展示开屏广告（广告层展示在本视图里），
 * 广告关闭、失败或超时后结束，并通过 SplashScreenListener 通知所在页面
 */
public class SplashScreen extends FrameLayout {

    /**
     * 所在页面的回调
     */
    public interface SplashScreenListener {
        /** 开屏广告已展示 */
        void onResume();

        /** 开屏结束，页面可以关闭或继续 */
        void onFinish();

        /** 没有广告可展示（加载失败、展示失败、超时或广告已关闭） */
        void onPostAction();

        /** 开屏已撤下 */
        void onDismissed();

        /**
         * 页面要推迟撤下开屏时返回 true，并在合适时执行 onSplashScreenInVisible；返回 false 时立即撤下
         */
        boolean deferInVisible(Runnable onSplashScreenInVisible);
    }

    /** 正在显示的开屏视图个数 */
    private static int showingCount = 0;

    private SplashScreenListener listener;
    private AdFacade adFacade;
    /**
     * Whether this view is included in showingCount; limits each view to a single count.
     */
    private boolean counted = false;
    private boolean blocking = false;
    /**
     * Once true, endWithoutAd and dismiss do nothing, and a re-attach does not load again.
     */
    private boolean finished = false;

    public SplashScreen(Context context) {
        super(context);
    }

    public SplashScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SplashScreen(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListener(SplashScreenListener listener) {
        this.listener = listener;
    }

    /**
     * 是否有开屏正在显示
     */
    public static boolean isShowing() {
        return showingCount > 0;
    }

    /**
     * 开屏广告在屏幕上时为 true（此时返回键不关闭页面）
     */
    public boolean isBlocking() {
        return blocking;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering first means a sticky OverlayAdFlag is delivered here. If that flag ends the
        // splash, finished is already true and loadAd is skipped.
        EventBus.getDefault().register(this);
        if (!finished) {
            setCounted(true);
            loadAd();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
        // 离开窗口后不再回调页面
        finished = true;
        setCounted(false);
        if (adFacade != null) {
            adFacade.destroy();
        }
    }

    private void setCounted(boolean counted) {
        // Changing the count only on a real flip keeps showingCount from drifting; for example,
        // two detaches after one attach subtract only once.
        if (this.counted != counted) {
            this.counted = counted;
            showingCount += counted ? 1 : -1;
        }
    }

    private void loadAd() {
        adFacade = new AdFacade(getContext(), AdStrings.StringKeys.keyPrimary, this, new AdInfo2() {
            @Override
            public void onAdLoaded() {
                if (!finished) {
                    // The host Context must be an Activity, since it is cast here to show the ad.
                    // A load that lands after the splash has ended is not shown.
                    adFacade.showAd((Activity) getContext());
                }
            }

            @Override
            public void onAdShowed() {
                // While true, host activities ignore the back key.
                blocking = true;
                listener.onResume();
            }

            @Override
            public void onAdFailed(String msg) {
                endWithoutAd();
            }

            @Override
            public void onAdShowFailed(AdErrorInfo errorInfo) {
                endWithoutAd();
            }

            @Override
            public void onAdClosed() {
                // A closed ad ends the splash without calling onPostAction.
                dismiss();
            }
        });
        adFacade.loadAdWithDefaultTimeout();
    }

    private void endWithoutAd() {
        if (!finished) {
            listener.onPostAction();
            dismiss();
        }
    }

    /**
     * 结束开屏：撤下视图并通知页面，页面可推迟撤下
     */
    private void dismiss() {
        if (finished) {
            return;
        }
        finished = true;
        blocking = false;
        // Cleared before the host is called, so isShowing() is already false inside onFinish.
        setCounted(false);
        Runnable inVisible = () -> {
            setVisibility(GONE);
            listener.onDismissed();
            listener.onFinish();
        };
        // If the host returns true, it must run inVisible later. Otherwise inVisible runs now,
        // hiding the view and then calling onDismissed before onFinish.
        if (!listener.deferInVisible(inVisible)) {
            inVisible.run();
        }
    }

    /**
     * 广告关闭开关（粘性）：广告已关闭时不展示开屏广告
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onOverlayAdFlag(OverlayAdFlag flag) {
        if (flag.overlayAd) {
            endWithoutAd();
        }
    }

    // 以下三个事件不带数据，树里也没有发送方
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSplashViewEvent(SplashViewEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInterstitialSlotTag(InterstitialSlotTag tag) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainViewStub(MainViewStub stub) {
    }
}
