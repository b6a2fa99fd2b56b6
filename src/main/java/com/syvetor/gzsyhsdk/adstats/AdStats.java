/*
 * Holds the statistics for one ad request and its impression: ad unit, position, placement,
 * mediation and source identifiers and names, result codes and messages, impression counts, eCPM,
 * fill count and timings. Callers write the public fields directly and use setters for the private
 * ones. markAdUnitRequest, markRequestStart and markImpressionStart each save the current
 * SystemClock.uptimeMillis(), and the duration getters measure from those saved values. A duration
 * getter returns 0 until its mark method has been called, so the marks must come before the reads.
 * buildSummaryText puts a few of the identifiers and the current time into summaryText.
 */
package com.syvetor.gzsyhsdk.adstats;

import android.os.SystemClock;

import com.syvetor.basis.constants.AppConstants;
import com.syvetor.basis.utils.TimeUtils;
import com.syvetor.vipgift.StringDecryptor;

public class AdStats {
    /**
     * Uptime in milliseconds saved by markAdUnitRequest; it stays 0 until that call, and the
     * duration getters treat 0 or less as never marked.
     */
    private long adUnitRequestTime;
    public String adUnitKey;
    public String adUnitId;
    private String adPosId;
    public String adPosKey;
    private int adType;
    private String adPlacementId;
    private String adPlacementName;
    private String adTypeName;
    public String adMediationKey;
    private String adMediation;

    public long impressionTimestamp;
    private String adPosName;
    public String adSourceLabel;
    public String adSourceType;
    public String adPlacementKey;
    private String holderSessionId;
    private String adSource;
    private int todayImpTimes;
    private String adScene;
    private String adEcpm;
    public String adInfo;
    public String adMediationName;
    public String adSlotName;
    /**
     * Uptime in milliseconds saved by markImpressionStart; 0 means the impression has not been
     * marked yet.
     */
    private long impressionStartTime;
    private int impressionResultCode;
    /**
     * Uptime in milliseconds saved by markRequestStart; the three request-duration getters return
     * 0 while it is still 0.
     */
    private long requestStartTime;
    private int adUnitResultCode;
    /**
     * Only stored and returned here; the value comes from whoever calls setAdUnitTake.
     */
    private long adUnitTake;
    public String adSceneLabel;
    public String adTypeKey;
    public String adTypeLabel;
    private int totalImpTimes;
    /**
     * Within this class only buildSummaryText writes this field, so it is null until that method
     * runs unless a caller assigns it.
     */
    public String summaryText;
    private int adSourceRequestResultCode;
    public String adPosType;
    private int fillCount;
    public String adSourceResultKey;
    public String adSourceRequestTag;
    private String adSourceRequestResultInfo;
    public String adSourcePrImpressionResultCode;
    public String adEcpmTag;
    public String adSourceName;
    private String adSourceImpressionResultInfo;
    public String fillTag;
    public String adSourceImpressionKey;
    private String adUnitResultInfo;
    public String adUnitResultKey;
    public String adUnitName;
    public String segmentId;

    public int getTotalImpTimes() {
        return totalImpTimes;
    }

    public String getAdPosId() {
        return adPosId;
    }

    public void setImpressionResultCode(int adSourceImpressionResultCode) {
        this.impressionResultCode = adSourceImpressionResultCode;
    }

    /**
     * Measures from markRequestStart to now, for example a start of 1000 and an uptime of 1350
     * give 350. The result is clamped so it is never negative.
     */
    public long getRequestElapsedMillis() {
        if (requestStartTime <= 0) {
            return 0;
        }
        return Math.max(0, SystemClock.uptimeMillis() - requestStartTime);
    }

    public String getAdSourceRequestResultInfo() {
        return adSourceRequestResultInfo;
    }

    public void setAdUnitTake(long adUnitTake) {
        this.adUnitTake = adUnitTake;
    }

    public void setAdUnitResultInfo(String adUnitResultInfo) {
        this.adUnitResultInfo = adUnitResultInfo;
    }

    public void setAdPosId(String adposId) {
        this.adPosId = adposId;
    }

    public String getAdSourceImpressionResultInfo() {
        return adSourceImpressionResultInfo;
    }

    public int getAdUnitResultCode() {
        return adUnitResultCode;
    }

    public long getAdUnitTake() {
        return adUnitTake;
    }

    public void setAdMediation(String adMediation) {
        this.adMediation = adMediation;
    }

    public void setTodayImpTimes(int todayImpTimes) {
        this.todayImpTimes = todayImpTimes;
    }

    public void setTotalImpTimes(int totalImpTimes) {
        this.totalImpTimes = totalImpTimes;
    }

    // Time between the ad unit request and the impression start
    public long getRequestToImpressionMillis() {
        if (adUnitRequestTime <= 0) {
            return 0;
        }
        return Math.max(0, impressionStartTime - adUnitRequestTime);
    }

    public void setHolderSessionId(String aHolderSessionId) {
        this.holderSessionId = aHolderSessionId;
    }

    public String getAdPlacementId() {
        return adPlacementId;
    }

    public void buildSummaryText() {
        // The parts are joined in a fixed order: a constant, a separator, adUnitId, a separator,
        // adSlotName, a separator and the current time. A null adUnitId or adSlotName appears as
        // the text "null" because of Java string concatenation.
        this.summaryText = AppConstants.DB_VERSION_KEY + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + this.adUnitId + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + this.adSlotName + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + TimeUtils.getCurrentTime();
    }

    public void setAdPlacementId(String adPlacementId) {
        this.adPlacementId = adPlacementId;
    }

    public void setAdTypeName(String adTypeName) {
        this.adTypeName = adTypeName;
    }

    public void markAdUnitRequest() {
        // Calling this again overwrites the earlier time, so getRequestToImpressionMillis measures
        // from the latest call.
        this.adUnitRequestTime = SystemClock.uptimeMillis();
    }

    public int getAdSourceRequestResultCode() {
        return adSourceRequestResultCode;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public String getAdSource() {
        return adSource;
    }

    public void setAdSourceRequestResultInfo(String adSourceRequestResultInfo) {
        this.adSourceRequestResultInfo = adSourceRequestResultInfo;
    }

    public int getTodayImpTimes() {
        return todayImpTimes;
    }

    public String getAdEcpm() {
        return adEcpm;
    }

    public int getAdType() {
        return adType;
    }

    public int getFillCount() {
        return fillCount;
    }

    public void setAdSourceRequestResultCode(int adSourceRequestResultCode) {
        this.adSourceRequestResultCode = adSourceRequestResultCode;
    }

    public void setAdEcpm(String adEcpm) {
        this.adEcpm = adEcpm;
    }

    /**
     * Uses the same start mark and 0-when-unset rule as getRequestElapsedMillis, so both return
     * the same value when called at the same moment.
     */
    public long getRequestAgeMillis() {
        if (requestStartTime <= 0) {
            return 0;
        }
        return Math.max(0, SystemClock.uptimeMillis() - requestStartTime);
    }

    public void setAdSourceImpressionResultInfo(String adSourceImpressionResultInfo) {
        this.adSourceImpressionResultInfo = adSourceImpressionResultInfo;
    }

    public void setAdUnitResultCode(int adUnitResultCode) {
        this.adUnitResultCode = adUnitResultCode;
    }

    public void setAdPlacementName(String adPlacementName) {
        this.adPlacementName = adPlacementName;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setAdScene(String adScene) {
        this.adScene = adScene;
    }

    public String getHolderSessionId() {
        return holderSessionId;
    }

    public String getAdTypeName() {
        return adTypeName;
    }

    public int getImpressionResultCode() {
        return impressionResultCode;
    }

    public String getAdPlacementName() {
        return adPlacementName;
    }

    public long getImpressionElapsedMillis() {
        // Measures from markImpressionStart to the current uptime and returns 0 before that mark
        // has been set.
        if (impressionStartTime <= 0) {
            return 0;
        }
        return Math.max(0, SystemClock.uptimeMillis() - impressionStartTime);
    }

    public void setAdPosName(String adposName) {
        this.adPosName = adposName;
    }

    public void markImpressionStart() {
        // Sets the end point for getRequestToImpressionMillis and the start point for
        // getImpressionElapsedMillis.
        this.impressionStartTime = SystemClock.uptimeMillis();
    }

    public String getAdPosName() {
        return adPosName;
    }

    public String getAdUnitResultInfo() {
        return adUnitResultInfo;
    }

    /**
     * Gives the same result as getRequestElapsedMillis: 0 when unmarked, otherwise the current
     * uptime minus requestStartTime, never negative.
     */
    public long getRequestDurationMillis() {
        if (requestStartTime <= 0) {
            return 0;
        }
        return Math.max(0, SystemClock.uptimeMillis() - requestStartTime);
    }

    public void markRequestStart() {
        // Calling this again restarts every request-duration getter from the current moment.
        requestStartTime = SystemClock.uptimeMillis();
    }

    public void setFillCount(int fillCount) {
        this.fillCount = fillCount;
    }

    public long getImpressionStartTime() {
        return this.impressionStartTime;
    }

    public String getAdMediation() {
        return this.adMediation;
    }

    public String getAdScene() {
        return this.adScene;
    }
}
