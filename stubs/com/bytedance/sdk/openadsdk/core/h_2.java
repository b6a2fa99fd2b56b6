// Stand-in for an obfuscated internal of the Pangle (CSJ) ad SDK, which is not in the project; only the
// app's decompiled SDK file com/bytedance/sdk/openadsdk/do_/do_/do_.java reads it. bh is the SDK's
// version number, which the caller compares with 4600; there is no SDK version here, so it is 0.
package com.bytedance.sdk.openadsdk.core;

public class h_2 {

    public static int bh = 0;
}
