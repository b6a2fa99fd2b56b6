/*
 * Drives the location permission flow through a full-screen activity that reports to a public
 * static callback. checkPermission posts a start of this activity, carrying a must-check flag.
 * onCreate grants at once if permitted, or denies at once when the flag is false and a denial is
 * under 24 hours old. Otherwise a recent permanent denial leads to a settings dialog, a recent
 * ordinary denial leads to a re-ask dialog, and no recent denial leads straight to the request.
 * When the user is sent to system settings, onResume checks again on return and reports the
 * result.
 */
package com.syvetor.step.permission;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.PermissionUtils;
import com.syvetor.basis.base.activity.BaseFullScreenActivity;
import com.syvetor.basis.utils.AdPreloader;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.step.R;
import com.syvetor.step.location.dialog.WeatherAgainPermissionDialog;
import com.syvetor.step.location.dialog.WeatherRequestPermissionDialog;
import com.syvetor.vipgift.StringDecryptor;

import java.util.List;

/**
 * 定位权限请求
 */
public class LocationPermissionActivity extends BaseFullScreenActivity {
    public static void checkPermission(boolean mustCheckPermission, LocationPermissionCallback callback) {
        // new Handler() uses the calling thread's Looper. That thread must have one, and the
        // runnable runs there on a later pass.
        new Handler().post(() -> {
            // The callback is replaced, not chained, so a second call before the first finishes
            // takes over the first caller's receiver.
            permissionCallback = callback;
            Context context = AppContext.getContext();
            Intent intent = new Intent(context, LocationPermissionActivity.class);
            // onCreate reads this boolean extra to decide whether a recent denial may be asked
            // about again.
            intent.putExtra(StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}), mustCheckPermission);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        });

    }

    private static final String PERMISSION_DENIED_TIME = StringDecryptor.decrypt(new byte[]{},
            new byte[]{});
    private static final String PERMISSION_DENIED_FOREVER = StringDecryptor.decrypt(new byte[]{},
            new byte[]{});
    private static final String[] permission = new String[]{};
    /**
     * Every branch of this activity reports through this field, so it must be set before the
     * activity starts.
     */
    public static LocationPermissionCallback permissionCallback;
    private WeatherRequestPermissionDialog weatherRequestPermissionDialog;
    private WeatherAgainPermissionDialog weatherAgainPermissionDialog;
    /**
     * Set when the user is sent to app settings. onResume uses it to check the permission again on
     * return.
     */
    private boolean isLaunchSettingPage;

    private static boolean hasDenied() {
        long lastDeniedTime = AdPreloader.getInstance(AppContext.getContext()).getLong(PERMISSION_DENIED_TIME, 0);
        // Same 24-hour window as the body-sensors flow: a denial at time T blocks until T +
        // 86,400,000 ms. The default of 0 means no denial was saved, which gives false.
        return System.currentTimeMillis() - lastDeniedTime < 24 * 60 * 60 * 1000L;
    }

    private static boolean isDeniedForever() {
        return AdPreloader.getInstance(AppContext.getContext()).getBoolean(
                PERMISSION_DENIED_FOREVER, false);
    }

    private void requestPermission() {
        setContentView(R.layout.step_permission_statement_location);
        TextView tvPermissionLocation = findViewById(R.id.permission_location);
        SpannableString builder = new SpannableString(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}));
        // Bolds the first five characters. The text from StringDecryptor.decrypt must have at
        // least 5 characters, or setSpan throws.
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvPermissionLocation.setText(builder);

        new Handler().post(() -> PermissionUtils
                .permission(permission)
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(@NonNull List<String> granted) {
                        permissionCallback.onGranted();
                        finish();
                    }

                    @Override
                    public void onDenied(@NonNull List<String> deniedForever, @NonNull List<String> denied) {
                        // An ordinary denial ends the flow. After a permanent denial the app can't
                        // prompt again, so the only path left is the settings dialog, whose
                        // outcome is reported by onCancel or onResume.
                        if (deniedForever.isEmpty()) {
                            saveDenied(false);
                            permissionCallback.onDenied();
                            finish();
                        } else {
                            saveDenied(true);
                            weatherAgainPermissionDialog = new WeatherAgainPermissionDialog(LocationPermissionActivity.this, false, new WeatherAgainPermissionDialog.OnDialogClickListener() {
                                @Override
                                public void onConfirm() {
                                    isLaunchSettingPage = true;
                                    PermissionUtils.launchAppDetailsSettings();
                                }

                                @Override
                                public void onCancel() {
                                    permissionCallback.onDenied();
                                    finish();
                                }
                            });
                            weatherAgainPermissionDialog.show();
                        }
                    }
                }).request());


    }

    private static void saveDenied(boolean isDeniedForever) {
        AdPreloader prefs = AdPreloader.getInstance(AppContext.getContext());
        prefs.putLong(PERMISSION_DENIED_TIME, System.currentTimeMillis());
        prefs.putBoolean(PERMISSION_DENIED_FOREVER, isDeniedForever);
        prefs.apply();
    }


    @Override
    protected boolean isNeedTranslateBar() {
        return false;
    }

    @Override
    public void finish() {
        // Reports RESULT_OK on every exit and removes the exit animation, so the host activity
        // closes without a visible transition.
        setResult(RESULT_OK, null);
        super.finish();
        overridePendingTransition(0, 0);
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The order of the checks matters. A granted permission wins first; then the must-check
        // flag decides whether a recent denial ends the flow here or leads to a dialog.
        if (PermissionUtils.isGranted(permission)) {
            permissionCallback.onGranted();
            finish();
        } else {
            if (!getIntent().getBooleanExtra(StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}), false) && hasDenied()) {
                permissionCallback.onDenied();
                finish();
            } else {
                // This point is reached when the flag is true or there is no recent denial. Inside
                // the window the stored forever flag picks the dialog; outside it, the request
                // goes straight out.
                if (hasDenied()) {
                    if (isDeniedForever()) {
                        weatherAgainPermissionDialog = new WeatherAgainPermissionDialog(LocationPermissionActivity.this, false, new WeatherAgainPermissionDialog.OnDialogClickListener() {
                            @Override
                            public void onConfirm() {
                                isLaunchSettingPage = true;
                                PermissionUtils.launchAppDetailsSettings();
                            }

                            @Override
                            public void onCancel() {
                                permissionCallback.onDenied();
                                finish();
                            }
                        });
                        weatherAgainPermissionDialog.show();
                    } else {
                        weatherRequestPermissionDialog = new WeatherRequestPermissionDialog(this, new WeatherRequestPermissionDialog.OnDialogClickListener() {
                            @Override
                            public void onConfirm() {
                                requestPermission();
                            }

                            @Override
                            public void onCancel() {
                                permissionCallback.onDenied();
                                finish();
                            }
                        });
                        weatherRequestPermissionDialog.show();
                    }
                } else {
                    requestPermission();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs on the first show. The flag stops that from reporting early, and on
        // return from settings either result is reported before finishing.
        if (isLaunchSettingPage) {
            if (PermissionUtils.isGranted(permission)) {
                permissionCallback.onGranted();
                finish();
            } else {
                permissionCallback.onDenied();
                finish();
            }
        }
    }

    public interface LocationPermissionCallback {
        void onGranted();

        void onDenied();
    }
}
