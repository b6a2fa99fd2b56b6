/*
 * Runs the body-sensors permission request through a full-screen activity and reports the result
 * to one static callback. requestBodySensorsPermission picks the permission set by API level. It
 * answers at once if the permission is granted or if a denial was saved in the last 24 hours.
 * Otherwise it stores the callback and launches this activity, which checks again and, if still
 * needed, shows a statement and asks through PermissionUtils. Denials are saved in MMKV with a
 * timestamp and a forever flag, and the callback is cleared after each result.
 */
package com.syvetor.step.permission;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.PermissionUtils;
import com.syvetor.basis.base.activity.BaseFullScreenActivity;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.MmkvHelper;
import com.syvetor.basis.utils.threads.ThreadUtils2;
import com.syvetor.step.R;
import com.syvetor.vipgift.StringDecryptor;
import com.tencent.mmkv.MMKV;

import java.util.List;

/**
 * 动态权限检测
 */
public class BodySensorsCheckPermissionActivity extends BaseFullScreenActivity {

    /**
     * These are the MMKV instance id and the keys for the last denial time and the forever flag.
     * saveBodySensorsDenied writes both values, and bodySensorsHasDenied reads the time.
     */
    private static final String MMKV_ID = StringDecryptor.decrypt(new byte[]{},
            new byte[]{});
    private static final String PERMISSION_DENIED_TIME = StringDecryptor.decrypt(new byte[]{},
            new byte[]{});
    private static final String PERMISSION_DENIED_FOREVER = StringDecryptor.decrypt(new byte[]{},
            new byte[]{});
    
    private static final String[] BODY_SENSORS_PERMISSION = new String[]{};
    private static final String[] BODY_SENSORS_PERMISSION_29 = new String[]{};
    /**
     * Set in requestBodySensorsPermission. onCreate relies on that having run first, since the
     * activity is only started from there.
     */
    private static String[] permission;

    protected static BodySensorsPermissionCallback sPermissionCallback;

    public interface BodySensorsPermissionCallback {
        void onGranted();

        void onDenied();
    }


    @Override
    public void finish() {
        // Clearing on every finish means the callback never outlives this activity, so the next
        // request starts fresh instead of chaining onto a stale one.
        super.finish();
        sPermissionCallback = null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no pending callback there is nobody to report to, so the activity closes at once.
        if (sPermissionCallback == null) {
            finish();
            return;
        }

        if (PermissionUtils.isGranted(permission)) {
            sPermissionCallback.onGranted();
            sPermissionCallback = null;
            finish();
        } else {
            if (bodySensorsHasDenied()) {
                sPermissionCallback.onDenied();
                sPermissionCallback = null;
                finish();
            } else {
                requestBodySensors();
            }
        }
    }

    private void requestBodySensors() {
        setContentView(R.layout.step_body_sensors_permission_location_permission_statement);
        TextView tvPermissionStatement = findViewById(R.id.permission_location);
        SpannableString builder = new SpannableString(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}));
        // Bolds the first five characters of the statement. The text from StringDecryptor.decrypt
        // must have at least 5 characters, or setSpan throws.
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvPermissionStatement.setText(builder);

        // Posting the request lets the statement layout be set first, so it sits behind the system
        // permission dialog.
        ThreadUtils2.postToMain(() -> PermissionUtils
                .permission(permission)
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(@NonNull List<String> granted) {
                        sPermissionCallback.onGranted();
                        sPermissionCallback = null;
                        finish();
                    }

                    @Override
                    public void onDenied(@NonNull List<String> deniedForever, @NonNull List<String> denied) {
                        // An empty deniedForever list means an ordinary denial. Both branches
                        // record the time, so the 24-hour cooldown applies either way; only the
                        // stored flag differs.
                        if (deniedForever.isEmpty()) {
                            saveBodySensorsDenied(false);
                            sPermissionCallback.onDenied();
                            sPermissionCallback = null;
                            finish();

                        } else {
                            // 永久拒绝
                            saveBodySensorsDenied(true);
                            sPermissionCallback.onDenied();
                            sPermissionCallback = null;
                            finish();

                        }
                    }
                }).request());


    }

    protected static boolean bodySensorsHasDenied() {
        long lastDeniedTime = MmkvHelper.getInstance().getMmkv(MMKV_ID).decodeLong(PERMISSION_DENIED_TIME, 0);
        // A denial saved at time T blocks new prompts until T + 86,400,000 ms. With nothing saved,
        // the default of 0 gives a huge difference, so the method returns false.
        return System.currentTimeMillis() - lastDeniedTime < 24 * 60 * 60 * 1000L;
    }

    public static void requestBodySensorsPermission(BodySensorsPermissionCallback callback) {

        // A request that arrives while another is pending wraps both callbacks, so each caller
        // gets the same result, the earlier one first. No second activity is started.
        if (sPermissionCallback != null) {
            BodySensorsPermissionCallback pending = sPermissionCallback;
            sPermissionCallback = new BodySensorsPermissionCallback() {
                @Override
                public void onGranted() {
                    pending.onGranted();
                    callback.onGranted();
                }

                @Override
                public void onDenied() {
                    pending.onDenied();
                    callback.onDenied();
                }
            };
            return;
        }

        if (null == permission) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                permission = BODY_SENSORS_PERMISSION_29;
            } else {
                permission = BODY_SENSORS_PERMISSION;
            }
        }

        if (PermissionUtils.isGranted(permission)) {
            callback.onGranted();
            return;
        } else {
            if (bodySensorsHasDenied()) {
                callback.onDenied();
                return;
            } else {
                sPermissionCallback = callback;
                Intent intent = new Intent(AppContext.getContext(), BodySensorsCheckPermissionActivity.class);
                // NEW_TASK is needed because the activity is started from the application context,
                // not from an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppContext.getContext().startActivity(intent);
            }
        }
    }

    protected static void saveBodySensorsDenied(boolean isDeniedForever) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(MMKV_ID);
        mmkv.encode(PERMISSION_DENIED_TIME, System.currentTimeMillis());
        mmkv.encode(PERMISSION_DENIED_FOREVER, isDeniedForever);
    }
}
