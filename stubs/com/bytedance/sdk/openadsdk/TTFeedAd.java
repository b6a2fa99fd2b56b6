// Stand-in for the Pangle (CSJ/GroMore) ad SDK's TTFeedAd, which can't run here: the SDK is not in the
// project and renders ads from ad servers. The ad view is a plain FrameLayout. render() reports
// success on the main Looper with the express size the slot asked for; the show is reported when the
// view is first attached to a window, a click when the view is clicked. destroy() stops the reports.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

public class TTFeedAd extends TTNativeAd {

    private final MediationNativeManager mediationManager;
    private final FrameLayout adView;
    private final float width;
    private final float height;
    private MediationExpressRenderListener renderListener;
    private boolean shown;

    TTFeedAd(Context context, MediationAdEcpmInfo ecpmInfo, float width, float height) {
        this.mediationManager = new MediationNativeManager(ecpmInfo);
        this.width = width;
        this.height = height;
        adView = new FrameLayout(context);
        adView.setOnClickListener(v -> {
            if (renderListener != null) {
                renderListener.onAdClick();
            }
        });
        adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!shown && renderListener != null) {
                    shown = true;
                    renderListener.onAdShow();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public MediationNativeManager getMediationManager() {
        return mediationManager;
    }

    public void setExpressRenderListener(MediationExpressRenderListener listener) {
        this.renderListener = listener;
    }

    public void render() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (renderListener != null) {
                renderListener.onRenderSuccess(adView, width, height, true);
            }
        });
    }

    // There is no dislike dialog here, so the callback is never called.
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    @Override
    public View getAdView() {
        return adView;
    }

    @Override
    public void destroy() {
        renderListener = null;
    }
}
