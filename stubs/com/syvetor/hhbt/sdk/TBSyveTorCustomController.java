// Stand-in for the TBSyveTor ad aggregator SDK's TBSyveTorCustomController, which can't run here: the
// SDK is not in the project. The app subclasses it to say which device data the SDK may use; this
// stand-in collects no device data, so nothing here asks it.
package com.syvetor.hhbt.sdk;

public abstract class TBSyveTorCustomController {

    public abstract boolean isCanUseLocation();

    public abstract boolean isCanUseWifiState();

    public abstract boolean isCanUseAppList();

    public abstract boolean isCanUsePhoneState();

    public abstract boolean isCanUseAndroidId();

    public abstract String getAndroidId();
}
