/*
 * Plain holder pairing a placement id with its ad source info.
 */
package com.syvetor.gzsyhsdk.adcache;

import com.syvetor.gzsyhsdk.ad.loader.AdInfoBean;

public class CacheSlot {
    public String posId;
    public AdInfoBean info;
}
