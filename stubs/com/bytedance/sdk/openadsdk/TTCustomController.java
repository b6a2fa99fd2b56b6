// Stand-in for the Pangle (CSJ/GroMore) ad SDK's TTCustomController, which can't run here: the SDK is
// not in the project. The app subclasses it to say which device data the SDK may use; this stand-in
// collects no device data, so nothing here asks it.
package com.bytedance.sdk.openadsdk;

import java.util.Map;

public abstract class TTCustomController {

    public abstract boolean isCanUseLocation();

    public abstract boolean isCanUsePhoneState();

    public abstract boolean isCanUseWifiState();

    public abstract boolean alist();

    public abstract String getAndroidId();

    public abstract boolean isCanUseAndroidId();

    public abstract Map<String, Object> userPrivacyConfig();
}
