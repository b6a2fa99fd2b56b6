// Stand-in for the Pangle (CSJ/GroMore) ad SDK's TTNativeExpressAd (banner), which can't run here: the
// SDK is not in the project and renders ads from ad servers. The ad view is a plain FrameLayout; the
// show is reported when it is first attached to a window, a click when it is clicked. destroy() stops
// the reports.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

public class TTNativeExpressAd {

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);

        void onAdDismiss();
    }

    // The interaction type passed with show and click: none is known here.
    private static final int INTERACTION_TYPE_UNKNOWN = 0;

    private final MediationNativeManager mediationManager;
    private final FrameLayout adView;
    private AdInteractionListener listener;
    private boolean shown;

    TTNativeExpressAd(Context context, MediationAdEcpmInfo ecpmInfo) {
        mediationManager = new MediationNativeManager(ecpmInfo);
        adView = new FrameLayout(context);
        adView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(adView, INTERACTION_TYPE_UNKNOWN);
            }
        });
        adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!shown && listener != null) {
                    shown = true;
                    listener.onAdShow(adView, INTERACTION_TYPE_UNKNOWN);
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

    public View getExpressAdView() {
        return adView;
    }

    public void setExpressInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    // There is no dislike dialog here, so the callback is never called.
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    public void destroy() {
        listener = null;
    }
}
