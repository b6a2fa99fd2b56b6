/*
 * Runs location permission requests for the Wi-Fi feature. requestLocationPermission answers at
 * once when the permission is already granted or was denied within the last day. Otherwise it
 * stores the callback in the shared static field and launches this activity, which re-checks,
 * shows a statement layout and asks the system. Every outcome calls the stored callback and clears
 * it, and finish clears it too.
 */
package com.syvetor.wifi.permission;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.PermissionUtils;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.threads.ThreadUtils2;
import com.syvetor.step.R;
import com.syvetor.vipgift.StringDecryptor;

import java.util.List;

public class WiFiCheckPermissionActivity extends CheckPermissionBaseActivity {

    /**
     * While a request is pending, a later caller gets no new activity; the pending callback is
     * wrapped so the earlier one runs first, then the new one, with the same result.
     */
    public static void requestLocationPermission(PermissionCallback permissionCallback) {
        if (sPermissionCallback != null) {
            PermissionCallback pending = sPermissionCallback;
            sPermissionCallback = new PermissionCallback() {
                @Override
                public void onAllowed() {
                    pending.onAllowed();
                    permissionCallback.onAllowed();
                }

                @Override
                public void onRejected() {
                    pending.onRejected();
                    permissionCallback.onRejected();
                }
            };
            return;
        }
        if (PermissionUtils.isGranted(LOCATION_PERMISSION)) {
            permissionCallback.onAllowed();
        } else {
            if (locationHasDenied()) {
                permissionCallback.onRejected();
            } else {
                // Stored before startActivity so that onCreate finds it; FLAG_ACTIVITY_NEW_TASK is
                // needed because the launch uses the application context, not an activity.
                sPermissionCallback = permissionCallback;
                Intent intent = new Intent(AppContext.getContext(), WiFiCheckPermissionActivity.class);
                intent.putExtra(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), PermissionRequestType.PERMISSION_LOCATION);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppContext.getContext().startActivity(intent);
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no stored callback there is nobody to report to, for example after an earlier
        // finish cleared it, so the activity closes at once.
        if (sPermissionCallback == null) {
            finish();
            return;
        }
        switch (mRequestPermissionType) {
            case PermissionRequestType.PERMISSION_LOCATION:
                // Grant and the one-day denial window are checked again because either may have
                // changed between the request and this activity starting.
                if (PermissionUtils.isGranted(LOCATION_PERMISSION)) {
                    sPermissionCallback.onAllowed();
                    sPermissionCallback = null;
                    finish();
                } else if (locationHasDenied()) {
                    sPermissionCallback.onRejected();
                    sPermissionCallback = null;
                    finish();
                } else {
                    handleLocation();
                }
                break;
            default:
                // Any other type, including 0 from a missing extra, is reported as rejected.
                sPermissionCallback.onRejected();
                sPermissionCallback = null;
        }
    }

    private void handleLocation() {
        setContentView(R.layout.hh_step_wifi_location_permission_statement);
        TextView permissionLocation = findViewById(R.id.permission_location);
        SpannableString spannableString = new SpannableString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        // Bolds characters 0 to 5, so the statement text must be at least five characters long or
        // setSpan throws.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        permissionLocation.setText(spannableString);
        ThreadUtils2.postToMain(() -> PermissionUtils.permission(LOCATION_PERMISSION)
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(@NonNull List<String> granted) {
                        sPermissionCallback.onAllowed();
                        sPermissionCallback = null;
                        finish();
                    }

                    @Override
                    public void onDenied(@NonNull List<String> deniedForever, @NonNull List<String> denied) {
                        // An empty deniedForever list means the user can still be asked again;
                        // both branches stamp the denial time, which starts the one-day skip, and
                        // differ only in the stored forever flag.
                        if (deniedForever.isEmpty()) {
                            saveLocationDenied(false);
                            sPermissionCallback.onRejected();
                            sPermissionCallback = null;
                            finish();
                        } else {
                            saveLocationDenied(true);
                            sPermissionCallback.onRejected();
                            sPermissionCallback = null;
                            finish();
                        }
                    }
                }).request());
    }

    @Override
    public void finish() {
        super.finish();
        // Clearing after super.finish drops the static callback on every path that goes through
        // finish, so a later request launches a fresh activity instead of being chained onto a
        // stale callback.
        sPermissionCallback = null;
    }
}
