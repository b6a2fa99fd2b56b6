// Stand-in for the Pangle (CSJ) ad SDK's CSJSplashAd, which can't run here: the SDK is not in the
// project. showSplashView() adds a plain view to the given container and reports the show; a click on
// that view reports a click; on the next turn of the main Looper the splash has run its course: the
// view is removed and the close is reported with CLOSE_COUNT_DOWN_OVER.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationSplashManager;

public class CSJSplashAd {

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    // The close type the app treats as "shown to the end" (it also handles 1, 3 and 4).
    private static final int CLOSE_COUNT_DOWN_OVER = 2;

    private final MediationSplashManager mediationManager;
    private SplashAdListener listener;

    CSJSplashAd(MediationAdEcpmInfo ecpmInfo) {
        mediationManager = new MediationSplashManager(ecpmInfo);
    }

    public MediationSplashManager getMediationManager() {
        return mediationManager;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public void showSplashView(ViewGroup container) {
        View view = new FrameLayout(container.getContext());
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSplashAdClick(this);
            }
        });
        container.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) {
            listener.onSplashAdShow(this);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            container.removeView(view);
            if (listener != null) {
                listener.onSplashAdClose(this, CLOSE_COUNT_DOWN_OVER);
            }
        });
    }
}
