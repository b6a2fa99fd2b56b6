/*
 * Requests a single native feed ad through the mediation SDK, sized to the container's inner
 * width, and reports results through the callbacks inherited from BaseMediationAd. loadFromSource
 * stores the first ad in feedAd and starts express rendering. A successful render becomes
 * onBidSuccess, and a failed render becomes onShowFailed rather than a load failure. doShowAd
 * places the rendered view in the container after a successful load. destroyAd detaches that view
 * before destroying the ad.
 */
package com.syvetor.gzsyhsdk.ILli1LLLL1I.llLllL.adloader;

import com.blankj.utilcode.util.SizeUtils;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;
import com.syvetor.basis.widget.ViewHelper;
import com.syvetor.gzsyhsdk.ad.core.error.ErrorInfo;
import com.syvetor.gzsyhsdk.ad.load.AdLoader;
import com.syvetor.gzsyhsdk.load.atype.AType;
import com.syvetor.vipgift.StringDecryptor;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.cfg.VideoOption;

import java.util.List;

public class FeedAdLoader extends BaseMediationAd {
    /**
     * Null until a load callback stores an ad; doShowAd and destroyAd both check it before use.
     */
    private TTFeedAd feedAd;

    public FeedAdLoader(AdLoader.AdLoadParams adLoadParams) {
        super(adLoadParams);
    }

    // 设置不同sdk 的参数
    private AdSlot buildFeedAdSlot() {
        // Fallback width in dp for when the container is missing or not yet measured.
        int widthDp = 320;
        if (this.loadParams != null && this.loadParams.container != null) {
            ViewGroup viewGroup = this.loadParams.container;
            // Width minus start and end padding in pixels. For example, 720px with 16px on each
            // side leaves 688px, which px2dp makes about 344dp at density 2.
            int measuredWidth = (viewGroup.getWidth() - viewGroup.getPaddingStart()) - viewGroup.getPaddingEnd();
            if (measuredWidth > 0) {
                widthDp = SizeUtils.px2dp(measuredWidth);
            }
        }
        // One ad is requested, and the express view and the image are given the same width with
        // height 0.
        AdSlot.Builder acceptedSizes = newAdSlotBuilder()   // 创建槽
                .setCodeId(this.placementId)
                .setAdCount(1)
                .setExpressViewAcceptedSize(widthDp, 0.0f)   // float expressViewWidth, float expressViewHeight
                .setImageAcceptedSize(SizeUtils.dp2px((float) widthDp), SizeUtils.dp2px(0.0f));  // 设置广告图片的大小
        // 设置中介广告的网络参数
        acceptedSizes.setMediationAdSlot(buildMediationSlot().setExtraObject(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), new VideoOption.Builder().setAutoPlayMuted(true).setAutoPlayPolicy(1).build())
                // 百度sdk
                .setExtraObject(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), new RequestParameters.Builder().downloadAppConfirmPolicy(2).build())
                .setExtraObject(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), Boolean.TRUE)
                .setExtraObject(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 1000)
                .setExtraObject(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 2000)
                .setExtraObject(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), DownAPPConfirmPolicy.NOConfirm).build());
        return acceptedSizes.build();
    }

    @Override
    public AType getAdType() {
        return AType.INFO_FLOW;
    }

    @Override
    protected void loadFromSource() {
        // A missing context or empty placement id skips the request, and the fallback below
        // reports code 500.
        if (this.context != null && !TextUtils.isEmpty(this.placementId)) {
            createAdNative().loadFeedAd(buildFeedAdSlot(), new TTAdNative.FeedAdListener() {
                @Override
                public void onError(int code, String msg) {
                    onAdFailed(new ErrorInfo(code, msg));
                }

                @Override
                public void onFeedAdLoad(List<TTFeedAd> list) {
                    // The first ad is kept even if more arrive. A null or empty list fails with
                    // code 500.
                    if (list != null && !list.isEmpty()) {
                        FeedAdLoader.this.feedAd = list.get(0);
                        MediationNativeManager mediationManager = FeedAdLoader.this.feedAd.getMediationManager();
                        if (mediationManager != null) {

                            // Only express ads can be shown by doShowAd, so a missing manager or a
                            // non-express ad fails the load with code 500.
                            if (mediationManager.isExpress()) {
                                FeedAdLoader.this.feedAd.setExpressRenderListener(new MediationExpressRenderListener() {
                                    @Override
                                    public void onRenderSuccess(View view, float width, float height, boolean isExpress) {   // 广告渲染成功
                                        // The load is reported as successful only after rendering,
                                        // so a bid always refers to an ad that has been rendered.
                                        FeedAdLoader.this.onBidSuccess(FeedAdLoader.this.feedAd, FeedAdLoader.this.feedAd.getMediationManager());
                                    }

                                    @Override
                                    public void onRenderFail(View view, String msg, int code) {   // 广告渲染失败
                                        // Reported as a show failure with the ad's manager, so a
                                        // render failure here is not passed to onAdFailed.
                                        FeedAdLoader.this.onShowFailed(FeedAdLoader.this.feedAd.getMediationManager(), new ErrorInfo(code, msg));
                                    }

                                    @Override
                                    public void onAdClick() {
                                        FeedAdLoader.this.onAdClicked();
                                    }

                                    @Override
                                    public void onAdShow() {
                                        FeedAdLoader.this.onShowSuccess(FeedAdLoader.this.feedAd, FeedAdLoader.this.feedAd.getMediationManager());
                                    }
                                });
                                // Starts rendering once the listener is attached; the outcome
                                // arrives through onRenderSuccess or onRenderFail.
                                FeedAdLoader.this.feedAd.render();
                            } else {
                                onAdFailed(new ErrorInfo(500, StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
                            }

                        } else {
                            onAdFailed(new ErrorInfo(500, StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
                        }

                    } else {
                        onAdFailed(new ErrorInfo(500, StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
                    }
                }
            });
            return;
        }
        // Reached only when context or placementId is missing.
        onAdFailed(new ErrorInfo(500, StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
    }

    @Override
    public void destroyAd() {
        TTNativeAd ad = this.feedAd;
        if (ad != null) {
            // The ad's view is detached from its parent before destroy, so the container no longer
            // holds it.
            View adView = ad.getAdView();
            if (adView != null) {
                ViewHelper.removeFromParent(adView);
            }
            this.feedAd.destroy();
        }
    }

    @Override
    protected void doShowAd(Activity activity) {
        // Nothing is shown, and nothing is reported, when no ad is loaded, there is no container,
        // or the ad is not express.
        if (this.feedAd == null || this.loadParams == null || this.loadParams.container == null || !this.feedAd.getMediationManager().isExpress()) {
            return;
        }
        final View adView = this.feedAd.getAdView();
        if (adView != null) {
            // Choosing a dislike option removes the view and reports a close; onShow and onCancel
            // are left empty.
            this.feedAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onShow() {
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    ViewHelper.removeFromParent(adView);
                    FeedAdLoader.this.onAdClosed();
                }
            });
            // Detaching first avoids adding a view that still has a parent. Clearing the container
            // leaves the ad as its only child.
            ViewHelper.removeFromParent(adView);
            this.loadParams.container.removeAllViews();
            this.loadParams.container.addView(adView);
        }
    }
}
