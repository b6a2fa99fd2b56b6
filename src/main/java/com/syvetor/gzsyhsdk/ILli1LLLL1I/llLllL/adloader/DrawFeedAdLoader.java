/*
 * Requests a single Draw feed ad through the mediation SDK, sized to the width of the container in
 * the load parameters, and reports each outcome through callbacks inherited from BaseMediationAd.
 * loadFromSource builds the slot and keeps the first returned ad in drawAd. The load counts as a
 * success only after express rendering succeeds; every other path calls onAdFailed. doShowAd
 * relies on that stored ad and moves its rendered view into the container. destroyAd releases the
 * ad, and choosing a dislike option removes the view and reports a close.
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
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;
import com.syvetor.basis.widget.ViewHelper;
import com.syvetor.gzsyhsdk.ad.core.error.ErrorInfo;
import com.syvetor.gzsyhsdk.ad.load.AdLoader;
import com.syvetor.gzsyhsdk.load.atype.AType;
import com.syvetor.vipgift.StringDecryptor;
import com.qq.e.ads.cfg.VideoOption;

import java.util.List;

public class DrawFeedAdLoader extends BaseMediationAd {
    /**
     * Set only in the load callback and null until then, which makes doShowAd return and destroyAd
     * skip.
     */
    private TTDrawFeedAd drawAd;

    public DrawFeedAdLoader(AdLoader.AdLoadParams adLoadParams) {
        super(adLoadParams);
    }

    // 设置不同sdk 的参数
    private AdSlot buildDrawAdSlot() {
        // Fallback width in dp, used when there is no container or it has not been laid out yet,
        // so its inner width is not positive.
        int widthDp = 320;
        if (this.loadParams != null && this.loadParams.container != null) {
            ViewGroup viewGroup = this.loadParams.container;
            // Inner width in pixels. For example, a 1080px container with 24px padding on each
            // side gives 1032px, which px2dp turns into 344dp at density 3.
            int measuredWidth = (viewGroup.getWidth() - viewGroup.getPaddingStart()) - viewGroup.getPaddingEnd();
            if (measuredWidth > 0) {
                widthDp = SizeUtils.px2dp(measuredWidth);
            }
        }
        // Asks for exactly one ad. Both sizes use the same dp width (converted back to pixels for
        // the image) and pass a height of 0.
        AdSlot.Builder acceptedSizes = newAdSlotBuilder().setCodeId(this.placementId).setAdCount(1).setExpressViewAcceptedSize(widthDp, 0.0f).setImageAcceptedSize(SizeUtils.dp2px((float) widthDp), SizeUtils.dp2px(0.0f));
        // Mediation extras: a video option with muted autoplay and autoplay policy 1, and request
        // parameters with download confirm policy 2. Each is stored under a key produced by
        // StringDecryptor.
        acceptedSizes.setMediationAdSlot(buildMediationSlot()
                .setExtraObject(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), new VideoOption.Builder().setAutoPlayMuted(true).setAutoPlayPolicy(1).build())
                .setExtraObject(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), new RequestParameters.Builder().downloadAppConfirmPolicy(2).build()).build());
        return acceptedSizes.build();
    }

    @Override
    public AType getAdType() {
        return AType.DRAW_VIDEO;
    }

    @Override
    protected void loadFromSource() {
        // Without a context or a placement id no request is sent, and the fallback at the end
        // reports failure with code 500.
        if (this.context != null && !TextUtils.isEmpty(this.placementId)) {
            AdSlot adSlot = buildDrawAdSlot();
            // 加载Draw信息流广告
            createAdNative().loadDrawFeedAd(adSlot, new TTAdNative.DrawFeedAdListener() {
                @Override
                public void onDrawFeedAdLoad(List<TTDrawFeedAd> list) {
                    // Only the first ad is kept, matching setAdCount(1). A null or empty list
                    // fails with code 500.
                    if (list != null && !list.isEmpty()) {
                        DrawFeedAdLoader.this.drawAd = list.get(0);
                        MediationNativeManager mediationManager = DrawFeedAdLoader.this.drawAd.getMediationManager();
                        // Only express ads are supported: a missing mediation manager or a
                        // non-express ad each fail with code 500, because doShowAd can only place
                        // the express view.
                        if (mediationManager != null) {
                            if (mediationManager.isExpress()) {
                                DrawFeedAdLoader.this.drawAd.setExpressRenderListener(new MediationExpressRenderListener() {
                                    @Override
                                    public void onRenderSuccess(View view, float width, float height, boolean isExpress) {
                                        // Success is reported only once rendering has finished, so
                                        // the bid carries an ad whose view doShowAd can attach
                                        // right away.
                                        DrawFeedAdLoader.this.onBidSuccess(DrawFeedAdLoader.this.drawAd, DrawFeedAdLoader.this.drawAd.getMediationManager());
                                    }

                                    @Override
                                    public void onRenderFail(View view, String msg, int code) {
                                        // Here a render failure counts as a load failure, while
                                        // FeedAdLoader reports the same event as a show failure.
                                        DrawFeedAdLoader.this.onAdFailed(new ErrorInfo(code, msg));
                                    }

                                    @Override
                                    public void onAdClick() {
                                        DrawFeedAdLoader.this.onAdClicked();
                                    }

                                    @Override
                                    public void onAdShow() {
                                        DrawFeedAdLoader.this.onShowSuccess(DrawFeedAdLoader.this.drawAd, DrawFeedAdLoader.this.drawAd.getMediationManager());
                                    }
                                });
                                // 开始渲染广告
                                DrawFeedAdLoader.this.drawAd.render();
                            } else {
                                DrawFeedAdLoader.this.onAdFailed(new ErrorInfo(500, StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
                            }
                        } else {
                            DrawFeedAdLoader.this.onAdFailed(new ErrorInfo(500, StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
                        }
                    } else {
                        DrawFeedAdLoader.this.onAdFailed(new ErrorInfo(500, StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    DrawFeedAdLoader.this.onAdFailed(new ErrorInfo(code, msg));
                }
            });
            return;
        }
        // Reached only when context or placementId is missing.
        onAdFailed(new ErrorInfo(500, StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
    }

    @Override
    public void destroyAd() {
        // Destroys the held ad without detaching its view first, unlike FeedAdLoader.destroyAd.
        TTNativeAd ad = this.drawAd;
        if (ad != null) {
            ad.destroy();
        }
    }

    @Override
    protected void doShowAd(Activity activity) {
        // Returns without reporting anything when no ad has loaded or there is no container to
        // show it in.
        if (this.drawAd == null || this.loadParams == null || this.loadParams.container == null) {
            return;
        }
        MediationNativeManager mediationManager = this.drawAd.getMediationManager();
        // Non-express ads are not shown. The load path already reported them as failures, but
        // drawAd stays set.
        if (mediationManager.isExpress()) {
            final View adView = this.drawAd.getAdView();
            if (adView != null) {
                // Choosing a dislike option detaches the view and reports a close; showing or
                // cancelling the dialog does nothing.
                this.drawAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onShow() {
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        ViewHelper.removeFromParent(adView);
                        DrawFeedAdLoader.this.onAdClosed();
                    }
                });
                // A view can have only one parent, so it is detached from any earlier one, and the
                // container is emptied so the ad becomes its only child.
                ViewHelper.removeFromParent(adView);
                this.loadParams.container.removeAllViews();
                this.loadParams.container.addView(adView);
            }
        }
    }
}
