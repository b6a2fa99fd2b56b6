/*
 * Mutable holder for one request's timing and reporting state: a start time, a source-request
 * timestamp, the stats object, whether the request event was sent, and a loaded-ad count. Every
 * member except recordAdSourceRequestTime is a plain getter or setter, and that method reads the
 * clock itself.
 */
package com.syvetor.gzsyhsdk.ad.load;

import android.os.SystemClock;

import com.syvetor.gzsyhsdk.adstats.AdStats;

public class AdRequestTimer {
    private long requestStartTime;
    private long adSourceRequestElapsedTime;
    private AdStats eventData; //广告打点数据对象
    private boolean requestEventUploaded; //广告请求事件上传状态
    private int adLoadedCount;

    public void setRequestStartTime(long startRequestTimeMillis) {
        this.requestStartTime = startRequestTimeMillis;
    }

    public boolean isRequestEventUploaded() {
        return requestEventUploaded;
    }

    public long getAdSourceRequestElapsedTime() {
        return adSourceRequestElapsedTime;
    }

    public int getAdLoadedCount() {
        return adLoadedCount;
    }

    public void setAdSourceRequestElapsedTime(long startRequestAdSourceElapsedRealtime) {
        this.adSourceRequestElapsedTime = startRequestAdSourceElapsedRealtime;
    }

    public AdStats getEventData() {
        return eventData;
    }

    /**
     * Stores SystemClock.uptimeMillis(), which counts milliseconds since boot and excludes deep
     * sleep. A value passed to setAdSourceRequestElapsedTime is only comparable with this one if
     * it uses the same time base.
     */
    public void recordAdSourceRequestTime() {
        this.adSourceRequestElapsedTime = SystemClock.uptimeMillis();
    }

    public void setAdLoadedCount(int adLoadedSuccessCount) {
        adLoadedCount = adLoadedSuccessCount;
    }

    public void setRequestEventUploaded(boolean hasUploadAdUnitRequestEvent) {
        requestEventUploaded = hasUploadAdUnitRequestEvent;
    }

    public long getRequestStartTime() {
        return requestStartTime;
    }

    public void setEventData(AdStats eventDataBean) {
        eventData = eventDataBean;
    }
}
