/*
 * Gets the app's notification permission granted. On API 33 and above it checks the runtime
 * permission held in permissionName and requests it while the system can still prompt. Once a user
 * who was already asked no longer gets a rationale, it opens the app's settings screen instead.
 * Below API 33 it only checks whether notifications are enabled and opens settings if they are
 * not. openAppSettings tries an intent carrying the package name and uid, and switches to a second
 * intent built on a package URI when the first throws.
 */
package com.syvetor.step.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.syvetor.vipgift.StringDecryptor;

/**
 *  通知栏通知权限工具类
 */
public class NotificationPermission {
    /**
     * One string serves as the permission for the check and the request, and also as the
     * SharedPreferences key recording that a request was made.
     */
    public final static String permissionName = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    /**
     * Any exception from building or starting the first intent switches to the second one; an
     * exception from the second propagates to the caller.
     */
    public static void openAppSettings(Context context) {
        try {

            Intent intent = new Intent();
            intent.setAction(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            // The package name and uid are each put under two separate extra keys.
            intent.putExtra(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context.getPackageName());
            intent.putExtra(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context.getApplicationInfo().uid);
            intent.putExtra(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context.getPackageName());
            intent.putExtra(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context.getApplicationInfo().uid);

            context.startActivity(intent);
        } catch (Exception e) {
            Intent intent = new Intent();
            intent.setAction(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            // The package name becomes the scheme-specific part of the URI, with no fragment.
            intent.setData(Uri.fromParts(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context.getPackageName(), null));
            context.startActivity(intent);
        }
    }

    public static void requestNotificationPermission(Activity activity) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            int android13Permission = ContextCompat.checkSelfPermission(activity, permissionName);
            // When the permission is already granted, nothing happens.
            if (android13Permission == PackageManager.PERMISSION_DENIED) {
                boolean shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permissionName);
                // the rationale flag is also false before the first request: only a user who was asked goes to settings
                SharedPreferences asked = activity.getSharedPreferences(NotificationPermission.class.getName(), Context.MODE_PRIVATE);
                if(!shouldShowRationale && asked.getBoolean(permissionName, false)){
                    openAppSettings(activity);
                }else{
                    // The flag is written before the request, so a later call that sees the flag
                    // and no rationale opens settings instead of requesting again.
                    asked.edit().putBoolean(permissionName, true).apply();
                    // Request code 100 is what the activity's permission-result callback receives
                    // for this request.
                    ActivityCompat.requestPermissions(activity, new String[]{
                            permissionName
                    }, 100);
                }
            }
        } else {
            // Below API 33 there is no runtime permission to request, so only the enabled state is
            // checked.
            boolean isOpened = NotificationManagerCompat.from(activity).areNotificationsEnabled();
            if (!isOpened) {
                openAppSettings(activity);
            }
        }
    }
}
