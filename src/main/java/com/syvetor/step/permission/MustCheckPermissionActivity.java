/*
 * Decides whether the permissions in the permission field are granted and reports the outcome
 * through the static permissionCallback from a full-screen activity. checkPermission stores the
 * callback and starts the activity. onCreate calls onPrepare, then ends at once with onDenied if a
 * denial was saved within the last 24 hours, or with onGranted if everything is already granted.
 * Otherwise it shows an explanatory layout and posts the runtime request, whose result is tracked,
 * saved on denial and passed to the callback. finish clears the callback, so each stored callback
 * serves one run of the activity.
 */
package com.syvetor.step.permission;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.PermissionUtils;
import com.syvetor.basis.base.activity.BaseFullScreenActivity;
import com.syvetor.basis.statistics.AppEventTracker;
import com.syvetor.basis.utils.AdPreloader;
import com.syvetor.basis.utils.AdSettings;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.step.R;
import com.syvetor.step.utils.FeatureFlags;
import com.syvetor.vipgift.StringDecryptor;

import java.util.List;

public class MustCheckPermissionActivity extends BaseFullScreenActivity {

    private String[] permission;

    /**
     * Shared between the static entry point and the activity instance; it must be set before
     * onCreate runs, and it is nulled in finish.
     */
    public static PermissionCallback permissionCallback;

    public interface PermissionCallback {
        void onPrepare();

        void onGranted();

        void onDenied();
    }


    /**
     * 检查权限。
     * 如果已经拒绝，24小时内直接触发permissionCallback.onDenied()
     *
     * @param permissionCallback 权限申请回调
     */
    public static void checkPermission(PermissionCallback permissionCallback) {
        // new Handler() binds to the calling thread's Looper, so callers must be on a thread that
        // has one; the callback is stored and the activity started only when the posted task runs.
        new Handler().post(() -> {
            MustCheckPermissionActivity.permissionCallback = permissionCallback;

            Context context = AppContext.getContext();
            Intent intent = new Intent(context, MustCheckPermissionActivity.class);
            // Required because the activity is started from an application context rather than
            // from another activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        });
    }


    /**
     * True when the saved denial time is less than 86,400,000 ms old. With no saved value, the
     * default of 0 makes the difference the full epoch time, so the result is false. A denial
     * saved 3,600,000 ms ago returns true.
     */
    private static boolean hasDenied() {
        AdPreloader preloader = AdPreloader.getInstance(AppContext.getContext());
        long denied = preloader.getLong(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 0L);
        if (System.currentTimeMillis() - denied < 24 * 3600000) {
            return true;
        }
        return false;
    }

    private static boolean isNotNeedImeiPermission() {
        // True on Android 10 and later or when the extra flag is on; this decides whether the
        // phone-state row is hidden and whether stage-one events are reported.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || AdSettings.getInstance().isExtraFlagOn();
    }


    /**
     * Stores the current time as the denial moment and commits it, so later calls to hasDenied
     * within 24 hours skip the request.
     */
    private static void saveDenied() {
        AdPreloader preloader = AdPreloader.getInstance(AppContext.getContext());
        preloader.putLong(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), System.currentTimeMillis());
        preloader.commit();
    }

    @Override
    protected boolean isNeedTranslateBar() {
        return false;
    }

    @Override
    public void finish() {
        setResult(RESULT_OK, null);
        permissionCallback = null;
        super.finish();
        overridePendingTransition(0, 0);
    }


    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (permissionCallback != null) {
            permissionCallback.onPrepare();
        }

        // A denial within the last 24 hours reports onDenied without showing any UI or asking the
        // system.
        if (hasDenied()) {
            if (permissionCallback != null) {
                permissionCallback.onDenied();
            }
            finish();
            return;
        }

        if (isNotNeedImeiPermission()) {
            permission = new String[]{};
        } else {
            permission = new String[]{};
        }

        // Already granted: tracking and onGranted run immediately, and the layout is never
        // inflated.
        if (PermissionUtils.isGranted(permission)) {
            if (!isNotNeedImeiPermission()) {
                AppEventTracker.reportPopupClickStageOne(true);
            }
            AppEventTracker.reportPopupClickStageFive(true);
            if (permissionCallback != null) {
                permissionCallback.onGranted();
            }
            finish();
        } else {
            setContentView(R.layout.step_permission_statement);
            TextView storage = findViewById(R.id.permission_storage);

            final SpannableString spannableStorage = new SpannableString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            // Bolds the first 5 characters, so the decrypted text must be at least 5 characters
            // long or setSpan throws; the next span needs 8.
            spannableStorage.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            storage.setText(spannableStorage);

            TextView phoneState = findViewById(R.id.permission_phonestate);
            final SpannableString spannablePhoneState = new SpannableString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            spannablePhoneState.setSpan(new StyleSpan(Typeface.BOLD), 0, 8, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            phoneState.setText(spannablePhoneState);
            if (isNotNeedImeiPermission()) {
                phoneState.setVisibility(View.GONE);
            }

            // Posting defers the system request until onCreate has returned and the statement
            // layout is set.
            new Handler().post(() -> {
                PermissionUtils.permission(permission)
                        .callback(new PermissionUtils.FullCallback() {
                            @Override
                            public void onGranted(@NonNull List<String> permissionsGranted) {
                                if (!isNotNeedImeiPermission()) {
                                    AppEventTracker.reportPopupClickStageOne(true);
                                }
                                AppEventTracker.reportPopupClickStageFive(true);
                                if (permissionCallback != null) {
                                    permissionCallback.onGranted();
                                }
                                finish();
                            }

                            @Override
                            public void onDenied(@NonNull List<String> permissionsDeniedForever, @NonNull List<String> permissionsDenied) {
                                // The denial time is saved before the callback runs, so the
                                // 24-hour suppression holds even if the callback starts another
                                // check.
                                saveDenied();
                                if (!isNotNeedImeiPermission()) {
                                    AppEventTracker.reportPopupClickStageOne(false);
                                }
                                AppEventTracker.reportPopupClickStageFive(false);
                                if (permissionCallback != null) {
                                    permissionCallback.onDenied();
                                }
                                finish();
                            }
                        }).request();

                // Set as soon as the request is issued, whatever the user later chooses.
                FeatureFlags.INSTANCE.setFlagThird(true);
            });
        }
    }
}
