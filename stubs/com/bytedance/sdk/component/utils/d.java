// Stand-in for an obfuscated internal of the Pangle (CSJ) ad SDK (its logger), which is not in the
// project; only the app's decompiled SDK file com/bytedance/sdk/openadsdk/do_/do_/do_.java calls it.
// do__10() logs an error through android.util.Log.
package com.bytedance.sdk.component.utils;

import android.util.Log;

public class d {

    public static void do__10(String tag, String msg, Throwable throwable) {
        Log.e(tag, msg, throwable);
    }
}
