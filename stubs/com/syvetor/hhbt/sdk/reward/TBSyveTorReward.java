// Stand-in for the TBSyveTor ad aggregator SDK's TBSyveTorReward (reward video), which can't run here:
// the SDK is not in the project and plays video ads from ad networks. loadAd() succeeds on the main
// Looper with an ad for the request's placement (eCPM "0": no network bid here). show() lays a plain
// view over the activity and reports the play start; a click on the view reports a click; on the next
// turn of the main Looper the "video" has played to its end: the play end and an earned reward are
// reported, the view is removed and the close is reported. Showing an ad that is not ready reports a
// play error.
package com.syvetor.hhbt.sdk.reward;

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
import java.util.HashMap;
import java.util.List;

public class TBSyveTorReward {

    private final TBSyveTorRewardRequest request;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TBSyveTorRewardListener listener;
    private TBSyveTorAdSourceStatusListener statusListener;
    private AdInfo adInfo;
    private boolean shown;
    private boolean destroyed;

    public TBSyveTorReward(Activity activity, TBSyveTorRewardRequest request) {
        this.request = request;
    }

    public void setRewardedAdListener(TBSyveTorRewardListener listener) {
        this.listener = listener;
    }

    public void setAdSourceStatusListener(TBSyveTorAdSourceStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    public void loadAd() {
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
            if (listener != null) {
                listener.onVideoAdLoadSuccess(request.getPlacementId());
            }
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

    public void show(Activity activity, HashMap<String, String> options) {
        TBSyveTorRewardListener current = listener;
        if (!isReady()) {
            if (current != null) {
                current.onVideoAdPlayError(TBSyveTorError.UNKNOWN, request.getPlacementId());
            }
            return;
        }
        shown = true;
        AdInfo showing = adInfo;
        View view = new FrameLayout(activity);
        view.setOnClickListener(v -> {
            if (current != null) {
                current.onVideoAdClicked(showing);
            }
        });
        activity.addContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (current != null) {
            current.onVideoAdPlayStart(showing);
        }
        mainHandler.post(() -> {
            if (current != null) {
                current.onVideoAdPlayEnd(showing);
                current.onVideoRewarded(showing, new TBSyveTorRewardInfo(true));
            }
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            if (current != null) {
                current.onVideoAdClosed(showing);
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
