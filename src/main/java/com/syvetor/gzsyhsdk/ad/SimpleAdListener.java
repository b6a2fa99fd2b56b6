/*
 * Implements every AdLoadListener event as a no-op, so a caller can subclass it and override only
 * the events it needs. An AdLoadCallback can hold such partial listeners next to full ones.
 */
package com.syvetor.gzsyhsdk.ad;

import com.syvetor.gzsyhsdk.ad.core.error.ErrorInfo;

/**
 * 描述：广告事件监听的空实现，按需覆写
 */
public class SimpleAdListener implements AdLoadListener {

    @Override
    public void onAdLoaded() {
    }

    /**
     * Failures are dropped silently unless a subclass overrides this.
     */
    @Override
    public void onAdFailed(ErrorInfo errorInfo) {
    }

    @Override
    public void onAdShowed() {
    }

    @Override
    public void onAdShowFailed(ErrorInfo errorInfo) {
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onVideoFinish() {
    }

    @Override
    public void onRewardFinish() {
    }

    @Override
    public void onSkippedVideo() {
    }

    @Override
    public void onStimulateSuccess() {
    }
}
