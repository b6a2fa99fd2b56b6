/*
 * The ten events of loading and showing an ad, shared by loaders and business listeners. Only the
 * two failure events carry an ErrorInfo.
 */
package com.syvetor.gzsyhsdk.ad;

import com.syvetor.gzsyhsdk.ad.core.error.ErrorInfo;

/**
 * 描述：广告加载与展示过程中的事件监听（加载器、加载链、AdLoader 与业务监听共用）
 */
public interface AdLoadListener {

    void onAdLoaded();

    void onAdFailed(ErrorInfo errorInfo);

    void onAdShowed();

    void onAdShowFailed(ErrorInfo errorInfo);

    void onAdClicked();

    void onAdClosed();

    void onVideoFinish();

    void onRewardFinish();

    void onSkippedVideo();

    void onStimulateSuccess();
}
