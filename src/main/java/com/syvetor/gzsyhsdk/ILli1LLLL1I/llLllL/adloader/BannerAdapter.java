/*
 * Adapts banner express ads from the openadsdk library to the BaseMediationAd lifecycle.
 * loadFromSource builds a slot sized to the container, requests one banner, keeps the first result
 * in expressAd and reports it through onBidSuccess. doShowAd needs that stored ad and the
 * container from loadParams. It routes click, show, render-fail and dismiss events to the base
 * class's reporting methods, then puts the ad view into the container. destroyAd releases the
 * stored ad.
 */
package com.syvetor.gzsyhsdk.ILli1LLLL1I.llLllL.adloader;

import com.blankj.utilcode.util.SizeUtils;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.syvetor.basis.widget.ViewHelper;
import com.syvetor.gzsyhsdk.ad.core.error.ErrorInfo;
import com.syvetor.gzsyhsdk.ad.load.AdLoader;
import com.syvetor.gzsyhsdk.load.atype.AType;
import com.syvetor.vipgift.StringDecryptor;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class BannerAdapter extends BaseMediationAd {

    private TTNativeExpressAd expressAd;
    /**
     * Counts onAdShow callbacks over this adapter's lifetime and is never reset here, so only the
     * first show of this instance reaches onShowSuccess.
     */
    private final AtomicInteger showCount = new AtomicInteger(0);

    public BannerAdapter(AdLoader.AdLoadParams params) {
        super(params);
    }

    /**
     * Width in dp is the container's width minus its padding; e.g. 1080px with 24px padding on
     * each side at density 3 gives 1032px, about 344dp. If there is no container, or it has not
     * been laid out yet so its width is 0, 320dp is used instead.
     */
    private AdSlot buildBannerAdSlot() {
        int expectWidthDp;
        if (loadParams != null && loadParams.container != null) {
            ViewGroup container = loadParams.container;
            int parentWidth = container.getWidth() - container.getPaddingStart() - container.getPaddingEnd();
            if (parentWidth > 0) {
                expectWidthDp = SizeUtils.px2dp(parentWidth);
            } else {
                expectWidthDp = 320;
            }
        } else {
            expectWidthDp = 320;
        }

        AdSlot.Builder builder = newAdSlotBuilder();
        // Asks for exactly one ad; the express size takes the computed width with 0 for height,
        // and the image size is that same width converted back to px.
        AdSlot adSlot = builder.setMediationAdSlot(buildMediationSlot().build())
                .setCodeId(placementId)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expectWidthDp, 0)
                .setImageAcceptedSize(SizeUtils.dp2px((float) expectWidthDp), SizeUtils.dp2px(0.0F))
                .build();
        return adSlot;
    }

    @Override
    public AType getAdType() {
        return AType.BANNER;
    }

    @Override
    protected void loadFromSource() {
        // Fails at once, without any request, when there is no context or no placement id.
        if (context == null || TextUtils.isEmpty(placementId)) {
            onAdFailed(new ErrorInfo(500, StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
            return;
        }
        AdSlot adSlot = buildBannerAdSlot();

        TTAdNative.NativeExpressAdListener listener = new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                onAdFailed(new ErrorInfo(code, message));
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list counts as a failure, so expressAd is only ever set to a
                // real ad; the slot asks for one ad, so only the first is kept.
                if (ads == null || ads.isEmpty()) {
                    onAdFailed(new ErrorInfo(500, StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
                    return;
                }
                expressAd = ads.get(0);
                onBidSuccess(expressAd, expressAd.getMediationManager());
            }
        };
        createAdNative().loadBannerExpressAd(adSlot, listener);
    }

    @Override
    public void destroyAd() {
        if (expressAd != null) {
            expressAd.destroy();
        }
    }

    @Override
    protected void doShowAd(Activity activity) {
        // Showing silently does nothing unless a banner was loaded and a container was passed in
        // the load params.
        if (expressAd == null || loadParams == null || loadParams.container == null) {
            return;
        }
        View expressView = expressAd.getExpressAdView();
        if (expressView == null) {
            return;
        }
        expressAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {

            @Override
            public void onAdClicked(View view, int type) {
                // Qualified because the listener's own onAdClicked(View, int) would otherwise hide
                // the outer no-argument method.
                BannerAdapter.this.onAdClicked();
            }

            @Override
            public void onAdShow(View view, int type) {
                int curCount = showCount.incrementAndGet();
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                String message = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + curCount;
                // Only the first impression is reported
                if (curCount > 1) {
                    return;
                }

                // Clears the inherited loaded and shown flags before the show is reported to the
                // base class.
                loaded = false;
                shown = false;
                onShowSuccess(expressAd, expressAd.getMediationManager());

            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                onShowFailed(expressAd.getMediationManager(), new ErrorInfo(code, msg));
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
            }

            @Override
            public void onAdDismiss() {
                onAdClosed();
            }
        });
        expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                // When the user picks a dislike reason, the banner view is taken off screen and
                // the ad is reported closed; cancel and show need no action.
                ViewHelper.removeFromParent(expressView);
                onAdClosed();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onShow() {

            }
        });
        // The view must first leave any earlier parent, because Android's addView throws when a
        // child already has one; clearing the container leaves the banner as its only child.
        ViewHelper.removeFromParent(expressView);
        loadParams.container.removeAllViews();
        loadParams.container.addView(expressView);
    }
}
