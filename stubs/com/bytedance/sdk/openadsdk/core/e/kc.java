// Stand-in for an obfuscated internal of the Pangle (CSJ) ad SDK, which is not in the project; only the
// app's decompiled SDK file com/bytedance/sdk/openadsdk/do_/do_/do_.java calls it. p() reads a string
// out of an SDK info object (z.o), which carries nothing here, so it gives an empty string.
package com.bytedance.sdk.openadsdk.core.e;

import com.bytedance.sdk.openadsdk.z.o;

public class kc {

    public static String p(o info) {
        return "";
    }
}
