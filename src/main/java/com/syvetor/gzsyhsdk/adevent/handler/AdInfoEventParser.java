/*
 * Abstract base for searchers whose matches are AdInfo or AdTemplate values. extractAdInfo reduces
 * a SearchRecord's matched value to one AdInfo, and fillEventData copies that AdInfo's base-info
 * text into an AdStats, tagging it with the current search path.
 */
package com.syvetor.gzsyhsdk.adevent.handler;

import android.text.TextUtils;

import com.syvetor.gzsyhsdk.adstats.AdStats;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

import java.util.List;

/**
 * Searches for AdInfo / AdTemplate in object graphs and populates event data.
 */
public abstract class AdInfoEventParser<T> extends ReflectiveSearcher<T> {

    /**
     * Extract AdInfo from search record (handles both AdInfo and AdTemplate).
     */
    public static AdInfo extractAdInfo(SearchRecord<?> record) {
        Object value = record.matchedValue;
        if (value instanceof AdInfo) {
            return (AdInfo) value;
        }
        // An AdTemplate yields only the first entry of its adInfoList; a null or empty list falls
        // through to null, as does any other value type.
        if (value instanceof AdTemplate) {
            List<AdInfo> infos = ((AdTemplate) value).adInfoList;
            if (infos != null && !infos.isEmpty()) {
                return infos.get(0);
            }
        }
        return null;
    }

    /**
     * Fill AdStats from AdInfo.
     */
    public void fillEventData(AdInfo adInfo, AdStats eventDataBean) {
        // adBaseInfo must be non-null. With a null or empty appName, only adMediationKey is set,
        // from productName; placement and scene keep their earlier values.
        if (!TextUtils.isEmpty(adInfo.adBaseInfo.appName)) {
            eventDataBean.adMediationKey = adInfo.adBaseInfo.appName;
            eventDataBean.adPlacementKey = adInfo.adBaseInfo.corporationName;
            eventDataBean.adSceneLabel = adInfo.adBaseInfo.appPackageName;
        } else {
            eventDataBean.adMediationKey = adInfo.adBaseInfo.productName;
        }
        eventDataBean.adTypeLabel = adInfo.adBaseInfo.productName;
        eventDataBean.adTypeKey = adInfo.adBaseInfo.adDescription;
        eventDataBean.adSourceName = getSearchPath();
    }

}
