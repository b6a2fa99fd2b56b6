/*
 * Opens the system wallpaper settings from a transparent full-screen activity and waits for that
 * screen to return. When a result arrives with this class's request code, the activity finishes.
 * It then reports onGranted or onDenied through the static callback, chosen by whether wallpaper
 * access is now present, and clears the callback.
 */
package com.syvetor.step.permission;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.syvetor.basis.base.activity.BaseFullScreenActivity;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.wallpager.WallpaperHelper;

public class WallPagerReviewCheckPermissionActivity extends BaseFullScreenActivity {

    private static WallpaperPermissionCallback permissionCallback;
    /**
     * Derived from the class's hashCode, so it stays constant for the life of the process and
     * matches the code given to openWallpaperSettings.
     */
    private static final int SET_LIVE_WALLPAPER_REQUEST_CODE = WallPagerReviewCheckPermissionActivity.class.hashCode();

    public interface WallpaperPermissionCallback {
        void onGranted();

        void onDenied();
    }

    /**
     * 检查权限。
     */
    public static void checkPermission(WallpaperPermissionCallback permissionCallback) {
        WallPagerReviewCheckPermissionActivity.permissionCallback = permissionCallback;

        Context context = AppContext.getContext();
        Intent intent = new Intent(context, WallPagerReviewCheckPermissionActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected boolean isNeedTranslateBar() {
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with any other request code are ignored.
        if (requestCode == SET_LIVE_WALLPAPER_REQUEST_CODE) {
            finish();
            // Without a callback the activity still finishes, and nothing is reported.
            if (permissionCallback == null) {
                return;
            }
            if (WallpaperHelper.INSTANCE.hasWallpaperAccess(AppContext.getContext())) {
                permissionCallback.onGranted();
            } else {
                permissionCallback.onDenied();
            }
            // Cleared so that each stored callback is answered at most once.
            permissionCallback = null;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WallpaperHelper.INSTANCE.openWallpaperSettings(this, SET_LIVE_WALLPAPER_REQUEST_CODE);
    }
}
