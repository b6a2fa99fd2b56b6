// Stand-in for the TBSyveTor ad aggregator SDK's TBSyveTorSplash, which can't run here: the SDK is not
// in the project and loads ads from ad networks. loadAdOnly() succeeds on the main Looper with an ad
// for the request's placement (eCPM "0": no network bid here). showAd() adds a plain view to the
// container and reports the present; a click on the view reports a click; on the next turn of the
// main Looper the splash has run its course: the view is removed (unless the request disabled that)
// and the close is reported. Showing an ad that is not ready reports a load failure.
package com.syvetor.hhbt.sdk.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.syvetor.hhbt.sdk.TBSyveTorAdSourceStatusListener;
import com.syvetor.hhbt.sdk.TBSyveTorError;
import com.syvetor.hhbt.sdk.models.AdInfo;

import java.util.ArrayList;
import java.util.List;

public class TBSyveTorSplash {

    private final TBSyveTorSplashRequest request;
    private final TBSyveTorSplashListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TBSyveTorAdSourceStatusListener statusListener;
    private AdInfo adInfo;
    private boolean shown;
    private boolean destroyed;

    public TBSyveTorSplash(Activity activity, TBSyveTorSplashRequest request,
            TBSyveTorSplashListener listener) {
        this.request = request;
        this.listener = listener;
    }

    public void setAdSourceStatusListener(TBSyveTorAdSourceStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    public void loadAdOnly() {
        mainHandler.post(() -> {
            if (destroyed) {
                return;
            }
            AdInfo loaded = new AdInfo(request.getPlacementId());
            if (statusListener != null) {
                statusListener.onAdSourceLoadStart(loaded);
            }
            adInfo = loaded;
            shown = false;
            if (statusListener != null) {
                statusListener.onAdSourceLoadSuccess(loaded);
            }
            listener.onSplashAdSuccessLoad(request.getPlacementId());
        });
    }

    public boolean isReady() {
        return adInfo != null && !shown && !destroyed;
    }

    public List<AdInfo> checkValidAdCaches() {
        List<AdInfo> valid = new ArrayList<>();
        if (isReady()) {
            valid.add(adInfo);
        }
        return valid;
    }

    public void showAd(ViewGroup container) {
        if (!isReady()) {
            listener.onSplashAdFailToLoad(TBSyveTorError.UNKNOWN, request.getPlacementId());
            return;
        }
        shown = true;
        AdInfo showing = adInfo;
        View view = new FrameLayout(container.getContext());
        view.setOnClickListener(v -> listener.onSplashAdClicked(showing));
        container.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onSplashAdSuccessPresent(showing);
        mainHandler.post(() -> {
            if (!request.isDisableAutoHideAd()) {
                container.removeView(view);
            }
            showing.closeType = 0;
            listener.onSplashClosed(showing, null);
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
