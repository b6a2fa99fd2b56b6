// Stand-in for the Pangle (CSJ/GroMore) ad SDK's TTRewardVideoAd, which can't run here: the SDK is not
// in the project and plays video ads. showRewardVideoAd() lays a plain view over the activity and
// reports the show; a click on that view reports a bar click; on the next turn of the main Looper the
// "video" has played to its end: completion and a valid reward are reported, the view is removed and
// the close is reported.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationRewardManager;

public class TTRewardVideoAd {

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onSkippedVideo();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode,
                String errorMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);
    }

    // The basic reward type.
    private static final int REWARD_TYPE_DEFAULT = 0;

    private final MediationRewardManager mediationManager;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(MediationAdEcpmInfo ecpmInfo) {
        mediationManager = new MediationRewardManager(ecpmInfo);
    }

    public MediationRewardManager getMediationManager() {
        return mediationManager;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        View view = new FrameLayout(activity);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdVideoBarClick();
            }
        });
        activity.addContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) {
            listener.onAdShow();
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onVideoComplete();
                listener.onRewardArrived(true, REWARD_TYPE_DEFAULT, new Bundle());
            }
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            if (listener != null) {
                listener.onAdClose();
            }
        });
    }
}
