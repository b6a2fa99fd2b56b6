/*
 * Plain data holder for one ad: its type, unit id, code, source type and name, price and
 * timestamp, plus an AdSourceBase request and an AbstractAdLoader.
 */
package com.syvetor.gzsyhsdk.ad.loader;

import com.syvetor.basis.componentprovider.syh.bean.AInfoAdSourceType;
import com.syvetor.gzsyhsdk.ad.core.source.AdSourceBase;

public class AdInfoBean {
    public String adType;
    public String adUnitId;
    public String adCode;
    public AInfoAdSourceType sourceType;
    public String sourceName;
    public String adName;
    public double price;
    public long timestamp;
    public AdSourceBase request;
    public AbstractAdLoader loader;
}
