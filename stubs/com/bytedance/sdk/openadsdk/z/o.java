// Stand-in for an obfuscated internal of the Pangle (CSJ) ad SDK (an info object), which is not in the
// project; only the app's decompiled SDK file com/bytedance/sdk/openadsdk/do_/do_/do_.java uses the
// type. No member of it is called.
package com.bytedance.sdk.openadsdk.z;

public class o {
}
