package com.syvetor.gzsyhsdk.activate;

import android.app.Activity;
import android.text.TextUtils;

import com.syvetor.basis.utils.AdSettings;
import com.syvetor.basis.utils.MmkvHelper;
import com.syvetor.basis.utils.threads.ThreadUtils2;
import com.syvetor.gzsyhsdk.device.logout.LogoutCallback;
import com.syvetor.gzsyhsdk.device.logout.LogoutManager;
import com.syvetor.gzsyhsdk.core.SdkConfig;
import com.syvetor.gzsyhsdk.core.SdkFacade;
import com.syvetor.gzsyhsdk.deviceactivate.dialog.PrivacyAgreementDialog;
import com.syvetor.gzsyhsdk.deviceactivate.dialog.RevokePrivacyPolicyDialog;
import com.syvetor.gzsyhsdk.module.logout.LogoutTipActivity;
import com.syvetor.gzsyhsdk.privacy.PrivacyCallback;
import com.syvetor.gzsyhsdk.util.IdGenerator;
import com.syvetor.vipgift.StringDecryptor;
import com.tencent.mmkv.MMKV;

public class PrivacyManager {

    private static volatile PrivacyManager instance;
    private String deviceId;
    private boolean androidIdDisabled = false;
    private DeviceActivateManager attribution = DeviceActivateManager.getInstance();
    private MMKV storage =
            MmkvHelper.getInstance().getMmkv(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    private boolean agreedFlag = AdSettings.getInstance().isFlagBitOn();
    private String storedToken;

    private PrivacyManager() {
        storedToken = storage.decodeString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    public static PrivacyManager getInstance() {
        if (instance == null) {
            synchronized (PrivacyManager.class) {
                if (instance == null) {
                    instance = new PrivacyManager();
                }
            }
        }
        return instance;
    }

    private void logoutAndExit(Activity activity) {
        storage.putString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), null);
        LogoutTipActivity.logoutOperating(activity);
        LogoutManager.getInstance().setIntercepted(false);
        LogoutManager.getInstance().finishPending(false);
        com.blankj.utilcode.util.ActivityUtils.finishAllActivities();
        ThreadUtils2.postMainDelayed(() -> {
            AdSettings.getInstance().resetFlag();
            System.exit(0);
        }, 100L);
    }

    public void onPrivacyDialogShown(Activity activity) {
    }

    private void markAgreed() {
        agreedFlag = true;
        AdSettings.getInstance().markNewUserDone();
    }

    private void handlePrejudge(Activity activity, PrivacyCallback callback, ConfigBean prejudge) {
        if (isPrivacyRequired()) {
            if (prejudge.isEnabled()) {
                showPrivacyDialog(activity, callback);
            } else {
                markAgreed();
                callback.onAgreed();
            }
        } else {
            showPrivacyDialog(activity, callback);
        }
    }

    private void showPrivacyDialog(Activity activity, PrivacyCallback callback) {
        LogoutManager.getInstance().checkLogout(new LogoutCallback() {
            @Override
            public void onResult(boolean isAppUnusable) {
                if (isAppUnusable) {
                    //App不可用的情况，走注销的弹窗逻辑
                    LogoutManager.getInstance().bindActivity(activity,callback);
                    return;
                }
                PrivacyAgreementDialog dialog = new PrivacyAgreementDialog(activity);
                callback.onDialogStatus(0);
                dialog.showWithCallbacks(new Runnable() {
                    @Override
                    public void run() {
                        markAgreed();
                        updateAndroidIdState(false, true);
                        callback.onDialogStatus(1);
                        callback.onAgreed();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        callback.onDialogStatus(2);
                    }
                });
            }

            @Override
            public void onDenied() {
            }
        });
    }

    public void checkPrivacy(Activity activity, PrivacyCallback callback) {
        //首先判断App是否已被用户注销，注销了直接绑定注销弹窗
        if (LogoutManager.getInstance().isIntercepted()){
            LogoutManager.getInstance().bindActivity(activity,callback);
            return;
        }
        // 已同意合规，直接回传同意事件
        if (agreedFlag) {
            callback.onAgreed();
            return;
        }
        // 如果通路结果已经请求完成，则判断
        if (!TextUtils.isEmpty(attribution.getActivityChannel())) {
            if (isPrivacyRequired()) {
                // 通路结果为自然量才弹窗，剩下的情况属于已合规
                if (!attribution.isNatureResult()) {
                    markAgreed();
                    callback.onAgreed();
                } else {
                    showPrivacyDialog(activity, callback);
                }
            } else {
                showPrivacyDialog(activity, callback);
            }
        } else {
            attribution.getActivateInfo(prejudge -> {
                handlePrejudge(activity, callback, prejudge);
            }, false);
        }
    }

    public void updateAndroidIdState(boolean disableAndroidId, boolean autoAttribution) {
        boolean prevDisabledAndroidId = androidIdDisabled;
        androidIdDisabled = disableAndroidId;

        if (prevDisabledAndroidId && !androidIdDisabled) {
            if (autoAttribution && !DeviceActivateManager.getInstance().isInitialized()) {
                DeviceActivateManager.getInstance().getActivateInfo(prejudge -> {
                }, true);
            }

        }
    }

    public boolean isPrivacyNeeded(ConfigBean prejudge) {
        if (agreedFlag) {
            return false;
        }
        if (isPrivacyRequired()) {
            return prejudge.isEnabled();
        } else {
            return true;
        }
    }

    public void showRevokeDialog(Activity activity) {
        RevokePrivacyPolicyDialog.showDialog(activity, () -> {
        }, new Runnable() {
            @Override
            public void run() {
                logoutAndExit(activity);
            }
        });
    }

    public boolean isAndroidIdDisabled() {
        return androidIdDisabled;
    }

    public boolean isPrivacyRequired() {
        SdkConfig cfg = SdkFacade.getSdkConfig();

        if (cfg != null) {
            if (cfg.tagList != null && !TextUtils.isEmpty(attribution.getActivityChannel())) {
                for (String tagItem : cfg.tagList) {
                    if (attribution.getActivityChannel().equals(tagItem)) {
                        return false;
                    }
                }
            }
            return cfg.retryCount == 0;
        }
        return true;
    }

    public boolean isAgreed() {
        return agreedFlag;
    }

    public String getDeviceId() {
        deviceId = storage.getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), "");
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = IdGenerator.generateUniqueId();
            storage.putString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), deviceId);
        }
        return deviceId;
    }
}
