/*
 * Loads a splash ad through the mediation SDK with the inherited slot builder and timeoutMs. The
 * load counts as a success only when rendering succeeds; the plain load-success callback is
 * ignored. The showRequested flag decides whether a render failure is reported as a load failure
 * or a show failure. doShowAd attaches the show, click and close listener and then draws the
 * splash into the container from the load parameters.
 */
package com.syvetor.gzsyhsdk.ILli1LLLL1I.llLllL.adloader;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationSplashManager;
import com.syvetor.gzsyhsdk.ad.core.error.ErrorInfo;
import com.syvetor.gzsyhsdk.ad.load.AdLoader;
import com.syvetor.gzsyhsdk.load.atype.AType;
import com.syvetor.vipgift.StringDecryptor;

public class SplashAdLoader extends BaseMediationAd {
    /**
     * Set on render success; doShowAd and destroyAd read it.
     */
    private CSJSplashAd splashAd;
    /**
     * Set at the start of doShowAd and never cleared. A render failure after that is reported as a
     * show failure.
     */
    private boolean showRequested;

    public SplashAdLoader(AdLoader.AdLoadParams adLoadParams) {
        super(adLoadParams);
    }

    @Override
    public AType getAdType() {
        return AType.SPLASH;
    }

    @Override
    protected void loadFromSource() {
        // Without a context or placement id no request is made, and failure code 500 is reported
        // below.
        if (this.context != null && !TextUtils.isEmpty(this.placementId)) {
            AdSlot buildAdSlot = buildAdSlot();   // 创建广告位
            // 加载开屏广告
            createAdNative().loadSplashAd(buildAdSlot, new TTAdNative.CSJSplashAdListener() {
                @Override
                public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
                }

                @Override
                public void onSplashLoadFail(CSJAdError error) {
                    onAdFailed(new ErrorInfo(error.getCode(), error.getMsg()));
                }

                @Override
                public void onSplashRenderSuccess(final CSJSplashAd splashAd) {
                    // The rendered ad is stored before onBidSuccess so that a show requested in
                    // response finds it.
                    SplashAdLoader.this.splashAd = splashAd;
                    SplashAdLoader.this.onBidSuccess(splashAd, splashAd.getMediationManager());
                }

                @Override
                public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError error) {
                    if (showRequested) {  // 已请求展示后上报展示失败，否则本次加载失败
                        SplashAdLoader.this.onShowFailed(csjSplashAd.getMediationManager(), new ErrorInfo(error.getCode(), error.getMsg()));
                    } else {
                        onAdFailed(new ErrorInfo(error.getCode(), error.getMsg()));
                    }
                }
            },
                timeoutMs);
            return;
        }
        onAdFailed(new ErrorInfo(500, StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
    }

    @Override
    public void destroyAd() {
        CSJSplashAd ad = this.splashAd;
        if (ad != null) {
            MediationSplashManager mediationManager = ad.getMediationManager();
            if (mediationManager != null) {
                // Only the mediation manager is destroyed, and only when both the ad and its
                // manager are present.
                mediationManager.destroy();
            }
        }
    }

    @Override
    protected void doShowAd(Activity activity) {
        // Set even when the method then returns without showing, so any later render failure
        // counts as a show failure.
        showRequested = true;
        CSJSplashAd ad = this.splashAd;
        if (ad != null && this.loadParams != null && this.loadParams.container != null) {
            ad.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                @Override
                public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                    SplashAdLoader.this.onShowSuccess(csjSplashAd, csjSplashAd.getMediationManager());
                }

                @Override
                public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                    SplashAdLoader.this.onAdClicked();
                }

                @Override
                public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
                    // Every close type ends in onAdClosed. Only types 2 and 4 call
                    // onStimulateSuccess first; type 1, type 3 and any other value just close.
                    if (closeType == 1) {
                        SplashAdLoader.this.onAdClosed();
                    } else if (closeType == 2 || closeType == 4) {
                        SplashAdLoader.this.onStimulateSuccess();
                        SplashAdLoader.this.onAdClosed();
                    } else if (closeType == 3) {
                        SplashAdLoader.this.onAdClosed();
                    } else {
                        SplashAdLoader.this.onAdClosed();
                    }
                }
            });
            // Draws the splash into the container. onSplashAdShow then reports the show.
            this.splashAd.showSplashView(this.loadParams.container);
        }
    }
}
