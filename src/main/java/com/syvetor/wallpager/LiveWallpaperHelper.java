package com.syvetor.wallpager;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;

import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.step.R;
import com.syvetor.step.permission.WallPagerCheckPermissionCancelActivity;
import com.syvetor.vipgift.StringDecryptor;

import java.util.List;

public class LiveWallpaperHelper {

    private boolean pendingReview;
    private Bitmap thumbnail;
    private final String reviewKey = StringDecryptor.decrypt(new byte[]{},
    new byte[]{});

    private int getThumbnailHeight() {
        if (thumbnailHeight == 0) {
            thumbnailHeight = ScreenUtils.getScreenHeight();
        }
        return thumbnailHeight;
    }

    private int thumbnailHeight = ScreenUtils.getScreenHeight();

    private int getThumbnailWidth() {
        if (thumbnailWidth == 0) {
            thumbnailWidth = ScreenUtils.getScreenWidth();
        }
        return thumbnailWidth;
    }

    private int thumbnailWidth = ScreenUtils.getScreenWidth();

    public static LiveWallpaperHelper getInstance() {
        return SingletonHolder.instance;
    }


    private LiveWallpaperHelper() {

    }

    public void onResume(Context context) {
        if (pendingReview) {
            pendingReview = false;
        }
    }

    /**
     * 加载壁纸缩略图
     */
    private void loadThumbnail(Context context) {
        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.reveiew_bg);
        thumbnail = ThumbnailUtils.extractThumbnail(bmp, thumbnailWidth, thumbnailHeight);
    }

    public void startWallpaperPicker(Activity context, int requestCode) {
        StringDecryptor.decrypt(new byte[]{},
        new byte[]{});
        StringDecryptor.decrypt(new byte[]{},
        new byte[]{});
        if (isCurrentWallpaper(context)){
            WallPagerCheckPermissionCancelActivity.start(context,requestCode);
            return;
        }
        StringDecryptor.decrypt(new byte[]{},
        new byte[]{});
        StringDecryptor.decrypt(new byte[]{},
        new byte[]{});
        loadThumbnail(context);

        Intent intent;
        try {
            pendingReview = true;
            String serviceName = ReviewLiveWallpaperService.class.getName();
            intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            intent.setAction(StringDecryptor.decrypt(new byte[]{},
            new byte[]{}));
            intent.putExtra(StringDecryptor.decrypt(new byte[]{},
            new byte[]{}), new ComponentName(context.getPackageName(), serviceName));
            List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (RomUtils.isOppo()) {
                if (resolveInfos.size() > 1) {
                    ActivityInfo info = resolveInfos.get(1).activityInfo;
                    intent.setClassName(info.packageName, info.name);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            WallPagerCheckPermissionCancelActivity.start(context,requestCode);
            return;
        }

        try {
            context.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            try {
                e.printStackTrace();
                WallPagerCheckPermissionCancelActivity.start(context,requestCode);
            } catch (Exception e1) {
                e1.printStackTrace();
                WallPagerCheckPermissionCancelActivity.start(context,requestCode);
            }

        }

    }

    public Bitmap getThumbnail() {
        if (thumbnail == null) {
            loadThumbnail(AppContext.getContext());
        }
        return thumbnail;
    }

    private static class SingletonHolder {
        private static final LiveWallpaperHelper instance = new LiveWallpaperHelper();
    }

    public  boolean isCurrentWallpaper(Context context) {
        WallpaperManager wallpaperManager = (WallpaperManager) context.getSystemService(StringDecryptor.decrypt(new byte[]{},
        new byte[]{}));
        if (wallpaperManager == null) {
            return false;
        }

        WallpaperInfo wallpaperInfo = wallpaperManager.getWallpaperInfo();
        if (wallpaperInfo == null) {
            return false;
        }
        if (context.getPackageName().equals(wallpaperInfo.getPackageName())) {
            return true;
        }

        return false;
    }


}
