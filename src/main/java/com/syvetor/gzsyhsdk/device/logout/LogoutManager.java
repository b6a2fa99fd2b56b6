/*
 * Singleton that decides whether the app may go on, from a stop-operation flag, a logout flag and
 * whether that logout can be cancelled. The stop flag is kept in MMKV; the logout flags are read
 * and saved through the account-level LogoutManager. checkLogout answers at once when a flag is
 * set or an activated flag exists; otherwise it may queue the callback until onActivateResult
 * delivers a result, which updates the flags, may open a notice screen and flushes the queue.
 * finishPending then closes a cancellable logout tip.
 */
package com.syvetor.gzsyhsdk.device.logout;

import android.app.Activity;

import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.MmkvHelper;
import com.syvetor.basis.utils.DeviceUtils;
import com.syvetor.gzsyhsdk.activate.ConfigBean;
import com.syvetor.gzsyhsdk.activate.DeviceActivateManager;
import com.syvetor.gzsyhsdk.activate.PrejudgeNatureInfo;
import com.syvetor.gzsyhsdk.activate.PrivacyManager;
import com.syvetor.gzsyhsdk.privacy.PrivacyCallback;
import com.syvetor.gzsyhsdk.module.logout.LogoutTipActivity;
import com.syvetor.gzsyhsdk.module.operation.AppUnusableNoticeActivity;
import com.syvetor.vipgift.StringDecryptor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 设备注销状态
 */
public class LogoutManager {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile LogoutManager instance;

    /**
     * 停止运营
     */
    private boolean stopped = false;
    /**
     * 注销
     */
    private boolean logout;
    /**
     * 能否取消
     */
    private boolean canCancel;

    /**
     * 拦截
     */
    private boolean intercepted = false;

    /**
     * Set only by bindActivity when operation is not stopped and the logout is cancellable;
     * finishPending uses it with pendingCallback to resume the privacy check, then clears both.
     */
    private Activity activity;

    private PrivacyCallback pendingCallback;

    private static final String cacheKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    /**
     * 等待激活结果的回调
     */
    private List<LogoutCallback> pendingCallbacks;

    /**
     * Callbacks held while a cancellable logout tip is shown; finishPending may call onDenied on
     * them and clears the list on every call.
     */
    private List<LogoutCallback> interceptedCallbacks;

    /**
     * Last successful activation result; while it is null and the network is up, checkLogout
     * queues callbacks instead of answering.
     */
    private PrejudgeNatureInfo activateBean;

    private LogoutManager() {
        // State is restored on first access: the stop flag from MMKV, defaulting to false, and
        // both logout flags from the account-level manager.
        this.stopped = MmkvHelper.getInstance()
                .getMmkv(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                .getBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), false);

        this.logout = com.syvetor.gzsyhsdk.account.logout.LogoutManager.getInstance().readLogoutFlag();
        this.canCancel = com.syvetor.gzsyhsdk.account.logout.LogoutManager.getInstance().hasLogoutFlag();

        this.pendingCallbacks = Collections.synchronizedList(new ArrayList<>());
        this.interceptedCallbacks = Collections.synchronizedList(new ArrayList<>());
    }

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

    public void setIntercepted(boolean intercepted) {
        this.intercepted = intercepted;
    }


    /**
     * Ignored when stopped or not cancellable, so a later finishPending(true) finds no activity
     * and calls onDenied on the intercepted callbacks instead.
     */
    public void bindActivity(Activity activity, PrivacyCallback callback) {
        if (stopped) {
            return;
        }
        if (!canCancel) {
            return;
        }
        this.activity = activity;
        this.pendingCallback = callback;
    }

    /**
     * 获取存储的值
     *
     * @return 存储的值
     */
    public String getStoredValue() {
        // Returns an empty string when nothing is stored.
        return MmkvHelper.getInstance()
                .getMmkv(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                .getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), "");
    }

    public void onActivateResult(PrejudgeNatureInfo bean) {
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        // Only a SUCCESS result changes state; null or any other code just releases queued
        // callbacks with false.
        if (bean != null && bean.code == ConfigBean.ResultCodes.SUCCESS) {
            this.activateBean = bean;
            // disableAndroidId becomes the saved stop flag, and autoAttribution and needsPrivacy
            // become the logout and cancel flags through applyDeviceState.
            this.saveStopOperation(bean.disableAndroidId);
            this.applyDeviceState(bean);

            // With nothing queued no notice is shown here; the saved flags take effect at the next
            // checkLogout.
            if (pendingCallbacks == null || pendingCallbacks.isEmpty()) {
                return;
            }
            // Stop outranks logout: when both are set only the unusable notice appears.
            if (bean.disableAndroidId) {
                // 显示不可用提示，直接阻断
                showUnusableNotice();
            } else if (bean.autoAttribution) {
                // 显示注销提示
                if (canCancel) {
                    // Copied so finishPending can later deny them; they still get onResult below.
                    interceptedCallbacks.addAll(pendingCallbacks);
                }
                // 无法取消则直接在此阻断，激活回调中不再触发 onDenied()
                showLogoutTip();
            }
            // Example: disableAndroidId false and autoAttribution true give every queued callback
            // onResult(true), then the queue is emptied.
            notifyPending(bean.disableAndroidId || bean.autoAttribution);
        } else {
            notifyPending(false);
            String message = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + (bean != null ? bean.code : null);
        }
    }

    /**
     * With goApp false nothing is called; either way the intercepted list and the bound activity
     * are cleared.
     */
    public void finishPending(boolean goApp) {
        if (goApp) {
            if (activity != null) {
                PrivacyManager.getInstance().checkPrivacy(activity, pendingCallback);
            } else {
                for (LogoutCallback item : interceptedCallbacks) {
                    item.onDenied();
                }
            }
        }
        interceptedCallbacks.clear();
        activity = null;
        pendingCallback = null;
    }

    /**
     * Checks run in priority order (stopped, logout, activated flag, then whether to wait), and
     * each branch answers or queues the callback once.
     */
    public void checkLogout(LogoutCallback callBack) {
        String msg = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + stopped;
        // 已停用标识
        if (stopped) {
            showUnusableNotice();
            callBack.onResult(true);
            return;
        }

        // 注销标识
        if (logout) {
            // Only a cancellable logout is kept for finishPending; a non-cancellable one is
            // blocked by the tip alone.
            if (canCancel) {
                interceptedCallbacks.add(callBack);
            }
            showLogoutTip();
            callBack.onResult(true);
            return;
        }

        // 有激活标识，跳过检测
        if (DeviceActivateManager.getInstance().hasActivatedFlag()) {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            callBack.onResult(false);
            return;
        }

        // 有网络且尚未收到激活结果时，等待激活结果再回调
        if (DeviceUtils.isNetworkAvailable(AppContext.getContext()) && this.activateBean == null
                && !PrivacyManager.getInstance().isAndroidIdDisabled()) {
            this.pendingCallbacks.add(callBack);
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            return;
        }

        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        callBack.onResult(false);
    }

    /**
     * 显示注销提示页面。
     */
    private void showLogoutTip() {
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        // Both show methods set intercepted, and in the shown code only setIntercepted turns it
        // off again.
        this.intercepted = true;
        LogoutTipActivity.start(AppContext.getContext());
    }

    /**
     * 显示不可用停止提示页面。
     */
    private void showUnusableNotice() {
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        this.intercepted = true;
        AppUnusableNoticeActivity.start(AppContext.getContext());
    }

    /**
     * 是否需要应用注销或者失活状态
     *
     * @return 是否需要应用注销或者失活状态
     */
    public boolean needsLogout() {
        // True when either flag is set, even if the logout could be cancelled.
        return stopped || logout;
    }

    /**
     * 是否拦截
     *
     * @return 是否拦截
     */
    public boolean isIntercepted() {
        return intercepted;
    }

    /**
     * 应用设备状态，根据预判结果中的状态进行相应的处理。
     *
     * @param bean 预判结果
     */
    private void applyDeviceState(PrejudgeNatureInfo bean) {
        // A null timestamp is saved as 0.
        applyLogoutState(bean.autoAttribution, bean.needsPrivacy, bean.timestamp != null ? bean.timestamp : 0);
    }

    /**
     * 应用注销状态
     *
     * @param status 注销状态
     * @param cancel 是否可以取消
     * @param date   注销时间
     */
    public void applyLogoutState(boolean status, boolean cancel, long date) {
        // Updates the in-memory flags and saves them through the account-level manager.
        this.logout = status;
        this.canCancel = cancel;
        com.syvetor.gzsyhsdk.account.logout.LogoutManager.getInstance()
                .saveLogoutStatus(status, cancel, date);
    }

    // --- 私有工具 ---

    /**
     * 保存停止运营状态
     *
     * @param value 停止运营状态
     */
    private void saveStopOperation(boolean value) {
        // The flag is written to MMKV as well as memory, where the constructor reads it back.
        this.stopped = value;
        MmkvHelper.getInstance()
                .getMmkv(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                .putBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), value);
    }

    private void notifyPending(boolean isAppUnusable) {
        // Answers in insertion order, then clears the list, so each queued callback is answered
        // once.
        for (LogoutCallback item : pendingCallbacks) {
            item.onResult(isAppUnusable);
        }
        pendingCallbacks.clear();
    }



    public String getStoredTag() {
        // Returns an empty string when nothing is stored.
        return MmkvHelper.getInstance()
                .getMmkv(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                .getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), "");
    }
}
