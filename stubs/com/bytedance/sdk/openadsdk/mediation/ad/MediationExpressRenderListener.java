// Stand-in for the Pangle GroMore mediation SDK's MediationExpressRenderListener, which can't run here:
// the SDK is not in the project. The app implements it for feed and draw ads.
package com.bytedance.sdk.openadsdk.mediation.ad;

import android.view.View;

public interface MediationExpressRenderListener {

    void onRenderSuccess(View view, float width, float height, boolean isExpress);

    void onRenderFail(View view, String msg, int code);

    void onAdClick();

    void onAdShow();
}
