/*
 * Wraps the PermissionUtils request flow with an on-screen tip and a 24-hour throttle per key.
 * Each public request method first runs the granted callback if the permissions are already held.
 * Otherwise, if the stored time for that key is under a day old, it runs the denied callback and
 * opens a dialog whose action launches an intent for this app's package. Otherwise it records the
 * current time, shows the tip through the shared PermissionTipScheduler and starts the system
 * request, and both request callbacks cancel the tip before running the caller's runnable. Request
 * times are kept in MMKV, and two of them are also mirrored in fields.
 */
package com.syvetor.basis.permission.standard;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.syvetor.basis.utils.MmkvHelper;
import com.syvetor.basis.utils.threads.ThreadUtils2;
import com.syvetor.vipgift.StringDecryptor;

import java.util.List;

/**
 * 权限申请控制器（工具类）
 * 负责权限请求流程、节流控制、提示显示及设置页引导。
 */
public class PermissionRequestHelper {
    // ========================= 静态数据：常量/单例 =========================

    private static final String cacheTag = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    /**
     * 24 × 60 × 60 × 1000 ms, the window compared against the time elapsed since the last recorded
     * request.
     */
    private static final int ONE_DAY_MILLIS = 86400000;
    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile PermissionRequestHelper instance;

    // ========================= 内部接口：常量定义 =========================

    private interface PermissionKeys {
        String PREF_KEY = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    private PermissionRequestHelper() {
        // The stored time is loaded once, so this throttle survives process restarts; 0 (no entry)
        // means never requested and disables the throttle in requestPermissionWithTip.
        persistedRequestTime = MmkvHelper.getInstance().getMmkv(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).getLong(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 0L);
    }

    /**
     * 获取PermissionRequestHelper实例（线程安全）
     *
     * @return PermissionRequestHelper实例
     */
    public static PermissionRequestHelper getInstance() {
        // The unsynchronized first check keeps the common path lock-free; the second check inside
        // the lock stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (PermissionRequestHelper.class) {
                if (instance == null) {
                    instance = new PermissionRequestHelper();
                }
            }
        }
        return instance;
    }

    // ========================= 成员与方法 =========================

    private final PermissionTipScheduler tipScheduler = new PermissionTipScheduler();
    /**
     * Mirrors one MMKV request time: loaded in the constructor, refreshed by recordRequestTime and
     * read by requestPermissionWithTip.
     */
    private long persistedRequestTime;
    /**
     * Mirrors another request time but starts at 0 in every process because the constructor does
     * not load it, so requestPermissionWithTipAlt only throttles after a request recorded in this
     * process.
     */
    private long sessionRequestTime;

    /**
     * The first callback shows a toast and starts an activity with an intent whose data is a URI
     * built from this app's package name; NEW_TASK is needed because context may not be an
     * Activity. The second callback does nothing.
     */
    private void showSettingsDialog(String title, String toastText, Context context, String tipContent) {
        new PermissionTipDialog(context).showTip(title, tipContent, () -> {
            ToastUtils.showShort(toastText);
            Intent intent = new Intent(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            intent.setData(Uri.fromParts(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context.getPackageName(), null));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }, () -> {});
    }

    /**
     * 分组权限请求（权限组统一判定）
     */
    private void requestPermissionGroup(Runnable grantedRunnable, long requestTime, Context context, String tipContent, Runnable deniedRunnable) {
        // Requests every permission of one PermissionConstants group; rationale always answers
        // again(true) so the flow goes straight on to the request, and the permission screen is
        // made full screen.
        PermissionUtils.permission(PermissionConstants.getPermissions(StringDecryptor.decrypt(new byte[]{}, new byte[]{})))
                .rationale((activity, shouldRequest) -> shouldRequest.again(true))
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(@NonNull List<String> permissionsGranted) {
                        cancelTip();
                        grantedRunnable.run();
                    }

                    @Override
                    public void onDenied(@NonNull List<String> permissionsDeniedForever, @NonNull List<String> permissionsDenied) {
                        cancelTip();
                        boolean hasDeniedForever = !permissionsDeniedForever.isEmpty();
                        boolean hasDenied = !permissionsDenied.isEmpty();
                        // The dialog is shown only when both lists are non-empty and the denial
                        // came less than 500 ms after requestTime. A request started at t=1000 and
                        // denied at t=1300 qualifies, but one denied at t=1800 does not.
                        // requestTime is taken before the main-thread post, so the post delay
                        // counts toward the 500 ms.
                        if (hasDeniedForever && hasDenied) {
                            // 系统未弹出授权框就立即返回拒绝，引导去设置页
                            if (System.currentTimeMillis() - requestTime < 500) {
                                showSettingsDialog(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context, tipContent);
                            }
                        }
                        // The denied callback runs on every denial, whether or not the dialog was
                        // shown.
                        deniedRunnable.run();
                    }
                })
                .theme(ScreenUtils::setFullScreen)
                .request();
    }

    /**
     * 精确权限请求（支持细粒度权限描述）
     */
    private void requestPermissionInternal(String permission, Runnable grantedRunnable, long requestTime, String permissionDesc, Context context, String tipContent, Runnable deniedRunnable) {
        // Follows the same flow as requestPermissionGroup but for one permission string, with
        // permissionDesc joined into the dialog title and toast.
        PermissionUtils.permission(permission)
                .rationale((activity, shouldRequest) -> shouldRequest.again(true))
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(@NonNull List<String> permissionsGranted) {
                        cancelTip();
                        grantedRunnable.run();
                    }

                    @Override
                    public void onDenied(@NonNull List<String> permissionsDeniedForever, @NonNull List<String> permissionsDenied) {
                        cancelTip();
                        boolean hasDeniedForever = !permissionsDeniedForever.isEmpty();
                        boolean hasDenied = !permissionsDenied.isEmpty();
                        if (hasDeniedForever && hasDenied) {
                            if (System.currentTimeMillis() - requestTime < 500) {
                                showSettingsDialog(permissionDesc + StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + permissionDesc + StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context, tipContent);
                            }
                        }
                        deniedRunnable.run();
                    }
                })
                .theme(ScreenUtils::setFullScreen)
                .request();
    }

    /**
     * 显示Tip并申请权限组，24小时内已申请过则直接引导去设置页
     *
     * @param tipContent Tip内容，为空时显示默认文案
     */
    public void requestPermissionWithTip(Context context, String tipContent, Runnable grantedRunnable, Runnable deniedRunnable) {
        // On the already-granted path the granted runnable runs synchronously and no time is
        // recorded, so the throttle is left untouched.
        if (PermissionUtils.isGranted(PermissionConstants.getPermissions(StringDecryptor.decrypt(new byte[]{}, new byte[]{})))) {
            grantedRunnable.run();
            return;
        }
        // An empty or null tipContent is replaced by fixed default text, and that same text is
        // passed to the dialog.
        String tip = TextUtils.isEmpty(tipContent) ? StringDecryptor.decrypt(new byte[]{}, new byte[]{}) : tipContent;
        // A stored time of 0 means no earlier request. With a time recorded one hour ago,
        // 3,600,000 is under 86,400,000, so no system request is made.
        if (persistedRequestTime != 0 && System.currentTimeMillis() - persistedRequestTime < ONE_DAY_MILLIS) {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            deniedRunnable.run();
            // denied runs before the dialog appears, so the caller learns of the denial even if
            // the dialog's action is used later.
            showSettingsDialog(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context, tip);
            return;
        }
        // The time is recorded before requesting, so a second call within a day is throttled even
        // if this request is still pending or gets dismissed.
        recordRequestTime(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        showTip(tip);
        long currentTimeMillis = System.currentTimeMillis();
        // currentTimeMillis is captured before the request is handed to ThreadUtils2.postToMain
        // and is later compared with the denial time.
        ThreadUtils2.postToMain(() -> requestPermissionGroup(grantedRunnable, currentTimeMillis, context, tip, deniedRunnable));
    }

    /**
     * Throttles on sessionRequestTime instead of persistedRequestTime and runs the group request
     * inline on the calling thread rather than posting it; the callback handling matches
     * requestPermissionGroup.
     */
    public void requestPermissionWithTipAlt(Context context, String tipContent, Runnable grantedRunnable, Runnable deniedRunnable) {
        if (PermissionUtils.isGranted(PermissionConstants.getPermissions(StringDecryptor.decrypt(new byte[]{}, new byte[]{})))) {
            grantedRunnable.run();
            return;
        }
        String tip = TextUtils.isEmpty(tipContent) ? StringDecryptor.decrypt(new byte[]{}, new byte[]{}) : tipContent;
        if (this.sessionRequestTime != 0 && System.currentTimeMillis() - this.sessionRequestTime < (ONE_DAY_MILLIS)) {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            deniedRunnable.run();
            showSettingsDialog(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context, tip);
            return;
        }
        recordRequestTime(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        showTip(tip);
        final long requestTime = System.currentTimeMillis();
        PermissionUtils.permission(PermissionConstants.getPermissions(StringDecryptor.decrypt(new byte[]{}, new byte[]{})))
                .rationale((activity, shouldRequest) -> shouldRequest.again(true))
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(@NonNull List<String> permissionsGranted) {
                        cancelTip();
                        grantedRunnable.run();
                    }

                    @Override
                    public void onDenied(@NonNull List<String> permissionsDeniedForever, @NonNull List<String> permissionsDenied) {
                        cancelTip();
                        boolean hasDeniedForever = !permissionsDeniedForever.isEmpty();
                        boolean hasDenied = !permissionsDenied.isEmpty();
                        if (hasDeniedForever && hasDenied) {
                            if (System.currentTimeMillis() - requestTime < 500) {
                                showSettingsDialog(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context, tip);
                            }
                        }
                        deniedRunnable.run();
                    }
                })
                .theme(ScreenUtils::setFullScreen)
                .request();
    }

    /**
     * 显示Tip，先取消已有的Tip
     */
    public void showTip(String tipContent) {
        tipScheduler.showTip(tipContent);
    }

    /**
     * The throttle key here is the permission string itself, so each permission has its own
     * 24-hour window in MMKV; a field mirrors it only if the string equals one of the two keys
     * checked in recordRequestTime.
     */
    public void requestPermission(Context context, String permission, String permissionDesc, Runnable grantedRunnable, Runnable deniedRunnable) {
        if (PermissionUtils.isGranted(PermissionConstants.getPermissions(permission))) {
            grantedRunnable.run();
            return;
        }
        // The tip text contains permissionDesc twice, between fixed pieces.
        String tip = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + permissionDesc + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + permissionDesc + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        long lastRequestTime = getLastRequestTime(permission);
        if (lastRequestTime != 0 && System.currentTimeMillis() - lastRequestTime < ONE_DAY_MILLIS) {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            deniedRunnable.run();
            showSettingsDialog(permissionDesc + StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + permissionDesc + StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context, tip);
            return;
        }
        recordRequestTime(permission);
        showTip(tip);
        final long requestTime = System.currentTimeMillis();
        // requestTime is taken before the post, so the 500 ms check in requestPermissionInternal
        // includes the posting delay.
        ThreadUtils2.postToMain(() -> requestPermissionInternal(permission, grantedRunnable, requestTime, permissionDesc, context, tip, deniedRunnable));
    }

    /**
     * Reads the same MMKV instance that recordRequestTime writes, returning 0 for a key never
     * recorded, which callers treat as no throttle.
     */
    public long getLastRequestTime(String permission) {
        return MmkvHelper.getInstance().getMmkv(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).getLong(permission, 0);
    }

    /**
     * Writes the current time under the given key, then copies it into a field when the key
     * matches one of two fixed strings; sessionRequestTime is checked first and only one field is
     * updated.
     */
    public void recordRequestTime(String permission) {
        long currentTimeMillis = System.currentTimeMillis();
        MmkvHelper.getInstance().getMmkv(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).putLong(permission, currentTimeMillis);
        if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(permission)) {
            this.sessionRequestTime = currentTimeMillis;
        } else if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(permission)) {
            this.persistedRequestTime = currentTimeMillis;
        }
    }

    /**
     * Called from every grant and denial callback, so the tip shown before the request is removed
     * once the result arrives.
     */
    public void cancelTip() {
        tipScheduler.cancel();
    }
}
