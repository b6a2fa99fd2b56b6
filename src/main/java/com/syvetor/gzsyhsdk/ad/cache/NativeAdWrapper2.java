/*
 * Wraps one native (info-flow) ad as a cache entry whose readiness depends on that ad's data list.
 * The constructor sets the ad type and placement and creates the native ad. startLoad and
 * addLoadListener pass the ad to BaseAdCache's loading helpers. getNativeData asks acquireCache
 * for a wrapper, which can be a different cached one, and returns that wrapper's first ready item.
 * isAvailable and findReadyData scan the data list with the same test: a non-null item that
 * reports isReady.
 */
package com.syvetor.gzsyhsdk.ad.cache;

import android.app.Activity;

import com.syvetor.gzsyhsdk.adstats.AdStats;
import com.syvetor.gzsyhsdk.load.atype.AType;
import com.syvetor.hhbt.sdk.models.AdInfo;
import com.syvetor.hhbt.sdk.natives.TBSyveTorNative;
import com.syvetor.hhbt.sdk.natives.TBSyveTorNativeData;
import com.syvetor.hhbt.sdk.natives.TBSyveTorNativeRequest;
import com.syvetor.vipgift.StringDecryptor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 信息流广告包装类
 */
public class NativeAdWrapper2 extends BaseAdCache {

    /**
     * The one native ad whose data list backs every readiness check and lookup here; destroy
     * releases it.
     */
    private final TBSyveTorNative nativeAd;
    /**
     * Listeners handed to loadAd with each addLoadListener call; the copy-on-write list lets it be
     * iterated while other callbacks add entries.
     */
    private final List<TBSyveTorNative.NativeAdLoadListener> nativeLoadListeners = new CopyOnWriteArrayList<>();

    /**
     * 构造信息流广告
     */
    public NativeAdWrapper2(Activity activity, TBSyveTorNativeRequest nativeRequest) {
        // adType and placementId are inherited from BaseAdCache and set before the native ad is
        // built.
        this.adType = AType.INFO_FLOW;
        this.placementId = nativeRequest.getPlacementId();
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String description = this
                + StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                + placementId + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        nativeAd = new TBSyveTorNative(activity, nativeRequest);
    }

    /**
     * 获取可用的信息流素材
     */
    public TBSyveTorNativeData getNativeData(boolean useSharedPool, AdStats eventDataBean) {
        // The cast assumes acquireCache returns a NativeAdWrapper2, and findReadyData runs on that
        // returned wrapper, not necessarily on this one.
        NativeAdWrapper2 cache = (NativeAdWrapper2) acquireCache(useSharedPool, eventDataBean);
        return cache.findReadyData();
    }

    /**
     * 校验是否存在可用广告
     */
    @Override
    public boolean isAvailable() {
        // A null or empty list means nothing is loaded; otherwise one ready item is enough, e.g.
        // [null, not ready, ready] gives true at the third.
        List<TBSyveTorNativeData> dataList = nativeAd.getNativeADDataList();
        if (dataList == null) {
            return false;
        }
        if (dataList.isEmpty()) {
            return false;
        }
        for (TBSyveTorNativeData nativeData : dataList) {
            if (nativeData != null && nativeData.isReady()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 信息流开始加载
     */
    public void startLoad() {
        loadIfNotAvailable(nativeAd);
    }

    /**
     * 增加广告监听
     */
    public void addLoadListener(TBSyveTorNative.NativeAdLoadListener nativeAdLoadListener) {
        loadAd(nativeAd, nativeLoadListeners, nativeAdLoadListener);
    }


    /**
     * 销毁信息流广告
     */
    public void destroy() {
        nativeAd.destroy();
    }

    /**
     * 查找第一条可用的广告数据
     */
    private TBSyveTorNativeData findReadyData() {
        List<TBSyveTorNativeData> dataList = nativeAd.getNativeADDataList();
        if (dataList == null) {
            return null;
        }
        if (dataList.isEmpty()) {
            return null;
        }
        // Returns the first ready item in list order, or null when none is ready, matching
        // isAvailable's test.
        for (TBSyveTorNativeData nativeData : dataList) {
            if (nativeData != null && nativeData.isReady()) {
                return nativeData;
            }
        }
        return null;
    }

    @Override
    public List<AdInfo> getValidAdCaches() {
        return nativeAd.checkValidAdCaches();
    }
}
