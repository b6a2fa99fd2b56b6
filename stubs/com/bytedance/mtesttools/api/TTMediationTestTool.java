// Stand-in for the Pangle GroMore test tool's TTMediationTestTool, which can't run here: the tool is not
// in the project, and it inspects the live mediation setup from the ad servers. launchTestTools()
// opens nothing. The callback method's name is obfuscated as the app calls it.
package com.bytedance.mtesttools.api;

import android.content.Context;
import android.widget.ImageView;

public class TTMediationTestTool {

    public interface ImageCallBack {
        void LLILi11Iili1(ImageView imageView, String url);
    }

    public static void launchTestTools(Context context, ImageCallBack imageCallBack) {
    }
}
