// Stand-in for an obfuscated internal of the Pangle (CSJ) ad SDK (where it keeps the app's Context),
// which is not in the project; only the app's decompiled SDK file
// com/bytedance/sdk/openadsdk/do_/do_/do_.java calls it. The SDK keeps no Context here: it gives null.
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;

public class nr_2 {

    public static Context getContext() {
        return null;
    }
}
