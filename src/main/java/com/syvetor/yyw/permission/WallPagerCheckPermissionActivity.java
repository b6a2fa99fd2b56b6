package com.syvetor.yyw.permission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.basis.base.activity.BaseActivity;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.SystemBarUtils;
import com.syvetor.basis.utils.threads.ThreadUtils2;
import com.syvetor.vipgift.StringDecryptor;
import com.syvetor.yyw.ad.AdPresenter;
import com.syvetor.yyw.config.YYWUserGroupTestManager;
import com.syvetor.yyw.event.wallpaper.RejectWallpaperEvent;
import com.syvetor.yyw.manger.YYWStartFlowManager;
import com.syvetor.yyw.stats.StatsReporter;
import com.syvetor.yyw.wallpager.WallpaperSetupChecker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WallPagerCheckPermissionActivity extends BaseActivity {

    private static boolean needStoragePermission;
    private static final int SET_LIVE_WALLPAPER_REQUEST_CODE = WallPagerCheckPermissionActivity.class.hashCode();
    private static final int STORAGE_REQUEST_CODE_PERMISSION = 2;
    private static WallpaperPermissionCallback permissionCallback;
    private boolean callGoOnAppStartFlow;
    private static final long START_ACTIVITY_MAX_TIME = 1000 * 5;

    public interface WallpaperPermissionCallback {
        void onResumed();

        void onCreateFinished();

        void onGranted();

        void onDenied();

        void onBeforeFinish();

        void onLiveWallpaperSet();
    }

    public static void checkPermission(boolean needStoragePermission, WallpaperPermissionCallback callback) {
        WallPagerCheckPermissionActivity.needStoragePermission = needStoragePermission;
        permissionCallback = callback;
        Context context = AppContext.getContext();
        Intent intent = new Intent(context, WallPagerCheckPermissionActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void goOnAppStartFlow() {
        if (callGoOnAppStartFlow) return;
        if (permissionCallback != null) {
            permissionCallback.onBeforeFinish();
        }
        finish();
        if (permissionCallback != null) {
            if (WallpaperSetupChecker.INSTANCE.isOwnWallpaperActive(AppContext.getContext())) {
                permissionCallback.onGranted();
            } else {
                permissionCallback.onDenied();
            }
            permissionCallback = null;
        }
        callGoOnAppStartFlow = true;
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
        mainHandle.removeCallbacksAndMessages(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleRejectWallpaperEvent(RejectWallpaperEvent event) {
        mainHandle.removeCallbacksAndMessages(null);
        ThreadUtils2.postMainDelayed(() -> {
            if (!callGoOnAppStartFlow) {
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                SystemBarUtils.runIfAllowed(() -> {
                    ARouter.getInstance().build(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).navigation();
                    ThreadUtils2.postToMain(()->{
                        goOnAppStartFlow();
                    });
                });
            }
        }, 300);
    }

    @Override
    protected boolean isNeedTranslateBar() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == SET_LIVE_WALLPAPER_REQUEST_CODE) {
            goOnAppStartFlow();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(WallPagerCheckPermissionActivity.this);
        isLaunchOwnerPage = false;
        if (startActivityFailRunnable != null) {
            mainHandle.removeCallbacksAndMessages(startActivityFailRunnable);
            startActivityFailRunnable = null;
        }
        WallpaperSetupChecker.INSTANCE.startWallpaperPicker(this, SET_LIVE_WALLPAPER_REQUEST_CODE, () -> {
            if (permissionCallback != null) {
                permissionCallback.onLiveWallpaperSet();
            }
        }, () -> {
            if (permissionCallback != null) {
                permissionCallback.onCreateFinished();
            }
            if (needStoragePermission) {
                ThreadUtils2.postMainDelayed(() -> {
                    StatsReporter.reportPop(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    ActivityCompat.requestPermissions(WallPagerCheckPermissionActivity.this, new String[]{},
                            STORAGE_REQUEST_CODE_PERMISSION);
                }, 200);
            }
            startDragBackShowADelay();
            startDelayReject();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(WallPagerCheckPermissionActivity.this);
    }

    public static boolean isLaunchOwnerPage;
    private static Handler mainHandle = new Handler(Looper.getMainLooper());
    private static Runnable startActivityFailRunnable = null;

    private void startDelayReject() {
        long[] delays = YYWUserGroupTestManager.Companion.getInstance().getRange2();
        if (delays == null || delays.length != 2) {
            return;
        }
        long delay1 = delays[0];
        if (delays[1] == 1) {
            showKpOnMainWhenStartDragBackShowADelay = true;
        } else {
            showKpOnMainWhenStartDragBackShowADelay = false;
        }
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String message1 = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + delay1 / 1000 + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        mainHandle.postDelayed(() -> {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            WallPagerCheckPermissionActivity.isLaunchOwnerPage = true;
            SystemBarUtils.runIfAllowed(() -> {
                ARouter.getInstance().build(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).navigation();
                ThreadUtils2.runOnMainThread(() -> {
                    goOnAppStartFlow();
                    WallPagerCheckPermissionActivity.isLaunchOwnerPage = false;
                }, true);
            });
        }, delay1);
    }

    private boolean showKpOnMainWhenStartDragBackShowADelay = false;

    private void startDragBackShowADelay() {
        long[] dragBackTime = YYWUserGroupTestManager.Companion.getInstance().getTimeRange();
        if (dragBackTime == null || dragBackTime.length != 2) {
            return;
        }
        long startTime = dragBackTime[0];
        long preloadTime = dragBackTime[1];
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String message1 = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + preloadTime / 1000 + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String message2 = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + startTime / 1000 + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        // 提前加载广告
        if (preloadTime >= 0) {
            mainHandle.postDelayed(() -> {
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                AdPresenter.preload();
            }, preloadTime);
        }
        // 延迟开始展示拖拽开屏
        mainHandle.postDelayed(() -> {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            WallPagerCheckPermissionActivity.isLaunchOwnerPage = true;
            YYWStartFlowManager.getInstance().showKpOnMain(showKpOnMainWhenStartDragBackShowADelay);
        }, startTime);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == STORAGE_REQUEST_CODE_PERMISSION) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                StatsReporter.reportPopClick(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            } else {
                StatsReporter.reportPopClick(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (permissionCallback != null) {
            permissionCallback.onResumed();
        }
    }

}
