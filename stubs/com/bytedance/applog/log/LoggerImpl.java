// Stand-in for the ByteDance AppLog SDK's LoggerImpl, which can't run here: the SDK is not in the
// project. global() gives a logger that writes to android.util.Log, filling each "{}" in the message
// with the next argument.
package com.bytedance.applog.log;

import android.util.Log;

public class LoggerImpl {

    private static final String TAG = "AppLog";
    private static final LoggerImpl global = new LoggerImpl();

    public static LoggerImpl global() {
        return global;
    }

    public void debug(String msg, Object... args) {
        Log.d(TAG, format(msg, args));
    }

    public void error(String msg, Object... args) {
        Log.e(TAG, format(msg, args), lastThrowable(args));
    }

    public void error(int code, String msg, Object... args) {
        Log.e(TAG, code + ": " + format(msg, args), lastThrowable(args));
    }

    private static String format(String msg, Object... args) {
        StringBuilder out = new StringBuilder();
        int argIndex = 0;
        int from = 0;
        int at;
        while ((at = msg.indexOf("{}", from)) >= 0 && argIndex < args.length) {
            out.append(msg, from, at).append(args[argIndex++]);
            from = at + 2;
        }
        return out.append(msg.substring(from)).toString();
    }

    private static Throwable lastThrowable(Object... args) {
        if (args.length > 0 && args[args.length - 1] instanceof Throwable) {
            return (Throwable) args[args.length - 1];
        }
        return null;
    }
}
