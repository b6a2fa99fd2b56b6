/*
 * Fetches the device OAID through MdidSdkHelper and reports it to an OaidListener as either the ID
 * or an error code. requestOaid first arms a ten-second timeout on the main looper and then starts
 * the SDK. Three paths can produce the result: failure codes returned by the start call, the SDK's
 * OnSupport callback, and the timeout. They coordinate through the shared mainHandler,
 * timeoutRunnable and listener fields. After a timeout the listener is cleared, so a late SDK
 * answer is dropped.
 */
package com.syvetor.gzsyhsdk.oaid;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.syvetor.vipgift.StringDecryptor;

public class MiitHelper {

    public static final int SUCCESS_CODE = 200;
    public static final int TIMEOUT_ERROR = 500;
    private static final long TIMEOUT_MS = 10000;

    private OaidListener listener;
    private Handler mainHandler;
    private Runnable timeoutRunnable;

    public MiitHelper(OaidListener callback) {
        listener = callback;
    }

    /**
     * Returns the SDK's start result code. The OAID itself never comes back here; it arrives
     * through OnSupport.
     */
    private int initSdk(Context context) {
        return MdidSdkHelper.InitSdk(context, true, new IIdentifierListener() {
            @Override
            public void OnSupport(boolean b, IdSupplier idSupplier) {
                // Success requires a non-null, supported supplier with a non-empty OAID. Anything
                // else falls to the failure branch and reports 1008612.
                if (idSupplier != null && idSupplier.isSupported() && !TextUtils.isEmpty(idSupplier.getOAID())) {
                    String oaid = idSupplier.getOAID();
                    if (listener != null) {
                        // Cancels the pending timeout before reporting so onTimeout cannot send a
                        // second, conflicting result.
                        if (mainHandler != null) {
                            mainHandler.removeCallbacks(timeoutRunnable);
                            timeoutRunnable = null;
                            mainHandler = null;
                        }
                        if (null != listener) {
                            listener.onSuccess(oaid);
                        }
                        StringDecryptor.decrypt(new byte[0],new byte[0]);
                        String logMsg=StringDecryptor.decrypt(new byte[0],new byte[0])+oaid;
                    }
                } else {
                    if (mainHandler != null) {
                        mainHandler.removeCallbacks(timeoutRunnable);
                        timeoutRunnable = null;
                        mainHandler = null;
                    }
                    if (listener != null) {
                        listener.onFailure(1008612);
                    }
                }
            }
        });
    }

    public interface OaidListener {
        void onSuccess(@NonNull String oaid);
        void onFailure(int errorCode);
    }

    /**
     * Reports TIMEOUT_ERROR and then nulls the listener. The listener null checks in OnSupport and
     * requestOaid then skip any later result.
     */
    private void onTimeout() {
        if (listener == null) {
            return;
        }
        listener.onFailure(TIMEOUT_ERROR);

        StringDecryptor.decrypt(new byte[0],new byte[0]);
        StringDecryptor.decrypt(new byte[0],new byte[0]);
        listener = null;
    }

    public void requestOaid(Context context) {
        int errCode;
        mainHandler = new Handler(Looper.getMainLooper());
        timeoutRunnable = this::onTimeout;
        mainHandler.postDelayed(timeoutRunnable, TIMEOUT_MS);
        try {
            errCode = initSdk(context);
        } catch (Exception e) {
            errCode = 1008615;
        }
        // InitSdk codes 1008611, 1008612 and 1008613 are reported at once as failures after the
        // timeout is cancelled. So is 1008615, which is set here when the call throws. Any other
        // code leaves the result to OnSupport or the timeout.
        switch (errCode) {
            case 1008611:
            case 1008612:
            case 1008613:
            case 1008615:
                if (listener != null) {
                    if (mainHandler != null) {
                        mainHandler.removeCallbacks(timeoutRunnable);
                        timeoutRunnable = null;
                        mainHandler = null;
                    }
                    StringDecryptor.decrypt(new byte[0],new byte[0]);
                    StringDecryptor.decrypt(new byte[0],new byte[0]);
                    listener.onFailure(errCode);
                }
                break;
            default:
                break;
        }
    }
}
