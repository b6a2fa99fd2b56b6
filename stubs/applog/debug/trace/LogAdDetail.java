// Stand-in for applog.debug.trace.LogAdDetail, an app logging helper of unknown owner that is not in
// the sources: writes its trace lines to android.util.Log.
package applog.debug.trace;

import android.util.Log;

public final class LogAdDetail {

    private static final String TAG = "LogAdDetail";

    private LogAdDetail() {
    }

    public static void logWatchItemTime(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
