// Stand-in for the TBSyveTor ad aggregator SDK's TBSyveTorNativeData (one feed ad), which can't run
// here: the SDK is not in the project and renders ads from ad networks. The ad is express; its view is
// a plain FrameLayout. render() reports success on the main Looper; the exposure is reported when the
// view is first attached to a window (the ad is then no longer ready), a click when the view is
// clicked. There is no dislike dialog, so the dislike callback is never called.
package com.syvetor.hhbt.sdk.natives;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.syvetor.hhbt.sdk.TBSyveTorError;
import com.syvetor.hhbt.sdk.models.AdInfo;

public class TBSyveTorNativeData {

    public interface NativeAdInteractionListener {
        void onADExposed(AdInfo adInfo);

        void onADClicked(AdInfo adInfo);

        void onADError(AdInfo adInfo, TBSyveTorError error);

        void onADRenderSuccess(AdInfo adInfo, View view, float width, float height);
    }

    public interface DislikeInteractionCallback {
        void onShow();

        void onCancel();

        void onSelected(int position, String value, boolean enforce);
    }

    private final AdInfo adInfo;
    private final FrameLayout adView;
    private NativeAdInteractionListener listener;
    private boolean exposed;
    private boolean destroyed;

    TBSyveTorNativeData(Context context, AdInfo adInfo) {
        this.adInfo = adInfo;
        adView = new FrameLayout(context);
        adView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onADClicked(adInfo);
            }
        });
        adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!exposed && !destroyed) {
                    exposed = true;
                    if (listener != null) {
                        listener.onADExposed(adInfo);
                    }
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    AdInfo getAdInfo() {
        return adInfo;
    }

    public boolean isReady() {
        return !exposed && !destroyed;
    }

    public boolean isExpressAd() {
        return true;
    }

    public void setInteractionListener(NativeAdInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null && !destroyed) {
                listener.onADRenderSuccess(adInfo, adView, adView.getWidth(), adView.getHeight());
            }
        });
    }

    public View getExpressAdView() {
        return adView;
    }

    public void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback callback) {
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
