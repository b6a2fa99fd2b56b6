// Stand-in for applog.core.StepLog, an app logging helper of unknown owner that is not in the sources:
// writes the step counter's log lines to android.util.Log.
package applog.core;

import android.util.Log;

public final class StepLog {

    private static final String TAG = "StepLog";

    private StepLog() {
    }

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
