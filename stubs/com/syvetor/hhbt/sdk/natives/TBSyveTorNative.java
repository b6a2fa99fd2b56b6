// Stand-in for the TBSyveTor ad aggregator SDK's TBSyveTorNative (feed ads), which can't run here: the
// SDK is not in the project and loads ads from ad networks. loadAd() succeeds on the main Looper with
// as many ads as the request asks for (at least one), each a TBSyveTorNativeData for the request's
// placement (eCPM "0": no network bid here).
package com.syvetor.hhbt.sdk.natives;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.syvetor.hhbt.sdk.TBSyveTorAdSourceStatusListener;
import com.syvetor.hhbt.sdk.TBSyveTorError;
import com.syvetor.hhbt.sdk.models.AdInfo;

import java.util.ArrayList;
import java.util.List;

public class TBSyveTorNative {

    public interface NativeAdLoadListener {
        void onError(TBSyveTorError error, String placementId);

        void onFeedAdLoad(String placementId);
    }

    private final Activity activity;
    private final TBSyveTorNativeRequest request;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<TBSyveTorNativeData> dataList = new ArrayList<>();
    private TBSyveTorAdSourceStatusListener statusListener;
    private boolean destroyed;

    public TBSyveTorNative(Activity activity, TBSyveTorNativeRequest request) {
        this.activity = activity;
        this.request = request;
    }

    public void setAdSourceStatusListener(TBSyveTorAdSourceStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    public void loadAd(NativeAdLoadListener listener) {
        mainHandler.post(() -> {
            if (destroyed) {
                return;
            }
            dataList.clear();
            for (int i = 0; i < Math.max(1, request.getAdCount()); i++) {
                AdInfo loaded = new AdInfo(request.getPlacementId());
                if (statusListener != null) {
                    statusListener.onAdSourceLoadStart(loaded);
                }
                dataList.add(new TBSyveTorNativeData(activity, loaded));
                if (statusListener != null) {
                    statusListener.onAdSourceLoadSuccess(loaded);
                }
            }
            listener.onFeedAdLoad(request.getPlacementId());
        });
    }

    public List<TBSyveTorNativeData> getNativeADDataList() {
        return new ArrayList<>(dataList);
    }

    public List<AdInfo> checkValidAdCaches() {
        List<AdInfo> valid = new ArrayList<>();
        for (TBSyveTorNativeData data : dataList) {
            if (data.isReady()) {
                valid.add(data.getAdInfo());
            }
        }
        return valid;
    }

    public void destroy() {
        destroyed = true;
        for (TBSyveTorNativeData data : dataList) {
            data.destroy();
        }
        dataList.clear();
    }
}
