// Stand-in for SensorsData's SALog (its SDK is not served here): the SDK's log, handed to
// android.util.Log.
package com.sensorsdata.analytics.android.sdk;

import android.util.Log;

public class SALog {

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
