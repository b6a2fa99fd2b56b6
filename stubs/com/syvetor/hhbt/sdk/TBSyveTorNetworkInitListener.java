// Stand-in for the TBSyveTor ad aggregator SDK's TBSyveTorNetworkInitListener, which can't run here:
// the SDK is not in the project. The app implements it; no ad network is started here, so it is
// never called.
package com.syvetor.hhbt.sdk;

public interface TBSyveTorNetworkInitListener {

    void onNetworkInitBefore(int channelId, Object networkConfig);

    void onNetworkInitFailed(int channelId, int code, String msg);

    void onNetworkInitSuccess(int channelId);
}
