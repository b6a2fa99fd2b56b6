/*
 * Keeps account logout state for the SDK as a lazily created singleton backed by an MMKV store
 * obtained through MmkvHelper. showLogoutTipIfNeeded first asks the device-level LogoutManager
 * whether the app is unusable, and only if it is not, runs checkAccountStatus to decide whether to
 * start LogoutTipActivity. checkAccountStatus returns early when a stored boolean flag is set.
 * Otherwise it reads status values from a JSONObject, persists them through saveLogoutStatus and
 * reports the canceling state to its callback. The cancel-apply time is also kept in memory and
 * read back through getCancelApplyTime.
 */
package com.syvetor.gzsyhsdk.account.logout;

import android.app.Activity;

import com.android.volley.Response;
import com.syvetor.basis.utils.MmkvHelper;
import com.syvetor.gzsyhsdk.device.logout.LogoutCallback;
import com.syvetor.gzsyhsdk.module.logout.LogoutTipActivity;
import com.syvetor.vipgift.StringDecryptor;
import com.tencent.mmkv.MMKV;

import org.json.JSONObject;

/**
 * 注销管理器
 */
public class LogoutManager {
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile LogoutManager instance;
    private final static String cacheKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    private long fallbackTime;
    private long cancelApplyTime;
    private LogoutManager() {
    }

    /**
     * Checks once without the lock as the fast path, then again inside it, so two threads racing
     * on first use create only one instance.
     */
    public static LogoutManager getInstance() {
        if (instance == null) {
            synchronized (LogoutManager.class) {
                if (instance == null) {
                    instance = new LogoutManager();
                }
            }
        }
        return instance;
    }
    public boolean readLogoutFlag() {
        return MmkvHelper.getInstance().getMmkv(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).getBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), false);
    }

    public void showLogoutTipIfNeeded(Activity activity) {
        com.syvetor.gzsyhsdk.device.logout.LogoutManager.getInstance().checkLogout(new LogoutCallback() {
            @Override
            public void onResult(boolean isAppUnusable) {
                // When the device check reports the app unusable, the account check and the tip
                // are both skipped.
                if (isAppUnusable) {
                    return;
                }

                checkAccountStatus(new LogoutCheckCallback() {
                    @Override
                    public void onCheckResult(boolean shouldShowTip) {
                        if (shouldShowTip) {
                            LogoutTipActivity.start(activity);
                        }
                    }

                });
            }

            @Override
            public void onDenied() {
            }
        });
    }

        /**
         * Zero is ignored and leaves both the field and storage unchanged. Any other value,
         * including a negative one, is cached and written to MMKV.
         */
        public void setCancelApplyTime(long cancelApplyTime) {
            if (cancelApplyTime == 0l) {
                return;
            }
            this.cancelApplyTime = cancelApplyTime;
            MmkvHelper.getInstance().getMmkv(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).encode(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), this.cancelApplyTime);
        }
    /**
     * The stored flag defaults to false when nothing has been saved.
     */
    public void checkAccountStatus(LogoutCheckCallback accountCheckStatusCallBack) {
        boolean hasLogoutFlag = MmkvHelper.getInstance().getMmkv(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).getBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), false);
        if (hasLogoutFlag) {
            accountCheckStatusCallBack.onCheckResult(true);
            return;
        }

        // Each opt call returns its given default, false or 0, when its key is absent. The apply
        // time is only read when isCanceling is true, so a non-canceling status always saves 0.
        JSONObject jsonObject = new JSONObject();
        boolean isCanceling =  jsonObject.optBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), false);
        boolean isCanCancel = jsonObject.optBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), false);
        long cancelApplyTime = 0l;
        if (isCanceling) {
            cancelApplyTime = jsonObject.optLong(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 0l);
        }
        // Storage is written before the callback runs, so a listener that reads MMKV sees the new
        // values.
        saveLogoutStatus(isCanceling, isCanCancel, cancelApplyTime);
        accountCheckStatusCallBack.onCheckResult(isCanceling);
    }

    public boolean hasLogoutFlag() {
        return MmkvHelper.getInstance().getMmkv(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).getBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), false);
    }

    public void saveLogoutStatus(boolean isLogout, boolean isCanCancel, long applyCancelTime) {
        MMKV mmkvWithID = MmkvHelper.getInstance().getMmkv(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        mmkvWithID.putBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), isLogout);
        mmkvWithID.putBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), isCanCancel);
        mmkvWithID.putLong(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), applyCancelTime);
    }

    /**
     * Returns the in-memory value only when it is positive. Zero or a negative value falls back to
     * fallbackTime. saveLogoutStatus writes storage only and never changes this field.
     */
    public long getCancelApplyTime() {
        if (cancelApplyTime > 0l) {
            return cancelApplyTime;
        }
        return fallbackTime;
    }

    public void fetchLogoutStatus(Response.Listener<JSONObject> listener,
                                  Response.ErrorListener errorListener) {
    }

    /**
     * Receives true when the tip should be shown.
     */
    public interface LogoutCheckCallback {
        void onCheckResult(boolean hasLogoutFlag);
    }

}
