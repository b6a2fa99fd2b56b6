// Stand-in for the TBSyveTor ad aggregator SDK's TBSyveTorAd (a ToBid-style SDK published by the app's
// maker but not part of this app), which can't run here: the SDK is not in the project and starts ad
// networks. The settings are kept; startWithAppId() succeeds for any non-empty app id. No ad network
// is started, so the network init listener is never called.
package com.syvetor.hhbt.sdk;

import android.content.Context;

public class TBSyveTorAd {

    private static final TBSyveTorAd sharedAds = new TBSyveTorAd();

    private boolean adult;
    private boolean personalizedAdvertisingOn;
    private boolean debugEnable;
    private String wxOpenAppId;
    private boolean supportMultiProcess;
    private TBSyveTorNetworkInitListener networkInitListener;
    private String appId;
    private TBSyveTorAdConfig config;

    private TBSyveTorAd() {
    }

    public static TBSyveTorAd sharedAds() {
        return sharedAds;
    }

    public void setAdult(boolean adult) {
        this.adult = adult;
    }

    public void setPersonalizedAdvertisingOn(boolean on) {
        this.personalizedAdvertisingOn = on;
    }

    public void setDebugEnable(boolean debugEnable) {
        this.debugEnable = debugEnable;
    }

    public void setWxOpenAppId(String wxOpenAppId) {
        this.wxOpenAppId = wxOpenAppId;
    }

    public void setSupportMultiProcess(boolean supportMultiProcess) {
        this.supportMultiProcess = supportMultiProcess;
    }

    public void setNetworkInitListener(TBSyveTorNetworkInitListener listener) {
        this.networkInitListener = listener;
    }

    public boolean startWithAppId(Context context, String appId, TBSyveTorAdConfig config) {
        if (appId == null || appId.isEmpty()) {
            return false;
        }
        this.appId = appId;
        this.config = config;
        return true;
    }
}
