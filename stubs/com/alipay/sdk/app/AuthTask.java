// Stand-in for the Alipay SDK's AuthTask (com.alipay.sdk:alipaysdk-android, not served here), which
// signs the user in with Alipay. Sign-in isn't rebuilt: authV2 always answers that the user cancelled
// (resultStatus 6001), with an empty result and no auth code or user id.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {

    private static final String STATUS_USER_CANCELLED = "6001";

    public AuthTask(Activity activity) {
    }

    /** Runs the sign-in for the signed request info; answers the result map Alipay gives back. */
    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", STATUS_USER_CANCELLED);
        result.put("result", "");
        result.put("memo", "user cancelled");
        return result;
    }
}
