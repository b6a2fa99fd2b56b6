/*
 * Abstract receiver for ad events. Every callback has an empty body, so a subclass overrides only
 * the events it needs. An AdRequest holds one as its listener.
 */
package com.syvetor.basis.componentprovider.syh;

import com.syvetor.basis.componentprovider.syh.bean.AdErrorInfo;

/**
 * 描述：广告事件的监听，由广告层在各事件发生时回调，默认不处理
 */
public abstract class AdInfo2 {

    public void onAdLoadStart() {
    }

    public void onAdLoaded() {
    }

    /**
     * Carries only a text message, while onAdError and onAdShowFailed receive a code through
     * AdErrorInfo.
     */
    public void onAdFailed(String msg) {
    }

    public void onAdError(AdErrorInfo errorInfo) {
    }

    public void onAdShowed() {
    }

    public void onAdExposed() {
    }

    public void onAdClicked() {
    }

    public void onAdShowFailed(AdErrorInfo errorInfo) {
    }

    public void onVideoFinish() {
    }

    public void onRewardFinish() {
    }

    public void onSkippedVideo() {
    }

    public void onStimulateSuccess() {
    }

    public void onAdClosed() {
    }
}
