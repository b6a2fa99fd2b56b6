// Stand-in for the TBSyveTor ad aggregator SDK's TBSyveTorBannerView, which can't run here: the SDK is
// not in the project and shows ads from ad networks. The banner is itself a plain FrameLayout.
// loadAd() succeeds on the main Looper with an ad for the request's placement (eCPM "0": no network
// bid here); the show is reported when the view is first attached to a window after a load, a click
// when it is clicked. destroy() stops the reports.
package com.syvetor.hhbt.sdk.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.syvetor.hhbt.sdk.models.AdInfo;

import java.util.ArrayList;
import java.util.List;

public class TBSyveTorBannerView extends FrameLayout {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TBSyveTorBannerListener listener;
    private AdInfo adInfo;
    private boolean shown;
    private boolean destroyed;

    public TBSyveTorBannerView(Activity activity) {
        super(activity);
        setOnClickListener(v -> {
            if (listener != null && adInfo != null && !destroyed) {
                listener.onAdClicked(adInfo);
            }
        });
        addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null && adInfo != null && !shown && !destroyed) {
                    shown = true;
                    listener.onAdShown(adInfo);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void setAdListener(TBSyveTorBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd(TBSyveTorBannerRequest request) {
        mainHandler.post(() -> {
            if (destroyed) {
                return;
            }
            adInfo = new AdInfo(request.getPlacementId());
            shown = false;
            if (listener != null) {
                listener.onAdLoadSuccess(request.getPlacementId());
            }
        });
    }

    public boolean isReady() {
        return adInfo != null && !destroyed;
    }

    public List<AdInfo> checkValidAdCaches() {
        List<AdInfo> valid = new ArrayList<>();
        if (isReady()) {
            valid.add(adInfo);
        }
        return valid;
    }

    public void destroy() {
        destroyed = true;
    }
}
