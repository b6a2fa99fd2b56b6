/*
 * Obtains the OAID from the AppLog SDK through an IOaidObserver, with a three-second timeout on
 * the main looper. The handler and timeout runnable are static fields shared by the timer and the
 * observer. A null runnable means the request was already settled, whichever side finished first,
 * so the observer stays silent after a timeout. The observer unregisters itself after each load it
 * handles.
 */
package com.syvetor.gzsyhsdk.oaid;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.IOaidObserver;
import com.syvetor.vipgift.StringDecryptor;

public class OaidRequester {

    public static final int SUCCESS_CODE = 200;
    public static final int FAILURE_CODE = -1;
    public static final int TIMEOUT_ERROR = 500;
    private static final long TIMEOUT_MS = 3000;
    private static Handler mainHandler;
    private static Runnable timeoutRunnable;

    public interface OaidCallback {
        void onSuccess(@NonNull String oaid);

        void onError(int failureCode);
    }

    public static void requestOaid(OaidCallback callback) {
        // 初始化超时控制
        mainHandler = new Handler(Looper.getMainLooper());
        // Nulls itself first so that a later onOaidLoaded sees the timeout has fired and only
        // unregisters.
        timeoutRunnable = () -> {
            timeoutRunnable = null;
            if (callback == null) return;
            callback.onError(TIMEOUT_ERROR);
            StringDecryptor.decrypt(new byte[0],new byte[0]);
            StringDecryptor.decrypt(new byte[0], new byte[0]);
        };
        mainHandler.postDelayed(timeoutRunnable, TIMEOUT_MS);

        try {
            AppLog.setOaidObserver(new IOaidObserver() {
                @Override
                public void onOaidLoaded(@NonNull Oaid oaid) {
                    // 超时已回调过 onError，不再回调
                    if (timeoutRunnable == null) {
                        AppLog.removeOaidObserver(this);
                        return;
                    }
                    // 已返回 OAID，取消超时回调
                    if (mainHandler != null) {
                        mainHandler.removeCallbacks(timeoutRunnable);
                        timeoutRunnable = null;
                        mainHandler = null;
                    }
                    String id = oaid.id;
                    // A null or empty id counts as failure and reports FAILURE_CODE rather than an
                    // empty string, which keeps the @NonNull contract of onSuccess.
                    if (id == null || id.isEmpty()) {
                        StringDecryptor.decrypt(new byte[0],new byte[0]);
                        String logMsg = StringDecryptor.decrypt(new byte[0],new byte[0]) + id;
                        callback.onError(FAILURE_CODE);
                    } else {
                        StringDecryptor.decrypt(new byte[0], new byte[0]);
                        String logMsg = StringDecryptor.decrypt(new byte[0], new byte[0])  + id;
                        callback.onSuccess(id);
                    }
                    AppLog.removeOaidObserver(this);
                }
            });
        } catch (Exception e) {
            StringDecryptor.decrypt(new byte[0], new byte[0]);
            StringDecryptor.decrypt(new byte[0],new byte[0]);
            // If registering the observer throws, FAILURE_CODE is reported straight away.
            callback.onError(FAILURE_CODE);
        }
    }
}
