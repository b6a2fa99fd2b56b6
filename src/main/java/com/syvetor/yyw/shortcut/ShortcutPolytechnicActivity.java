package com.syvetor.yyw.shortcut;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.basis.base.activity.BaseActivity;
import com.syvetor.basis.callback.Callback;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.utils.AdSettings;
import com.syvetor.basis.utils.threads.ThreadUtils2;
import com.syvetor.vipgift.StringDecryptor;
import com.syvetor.yyw.activity.RedPocketReceivedActivity;
import com.syvetor.yyw.manger.AppOpenManager;
import com.syvetor.yyw.stats.PopupStats;
import com.syvetor.yyw.stats.SplashTracker;
import com.syvetor.yyw.utils.LaunchRouter;

public class ShortcutPolytechnicActivity extends BaseActivity {

    public static final String ACTION_CLICK_SHORTCUT_UNINSTALL = StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{});

    public static final String ACTION_CLICK_SHORTCUT_DELETE = StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{});

    public static final String ACTION_CLICK_SHORTCUT_REMOVE = StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{});

    public static final String ACTION_CLICK_SHORTCUT_TEST = StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{});

    public static final String ACTION_CLICK_SHORTCUT_REDPACK = StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{});

    public static final String ACTION_CLICK_SHORTCUT_WITHDRAW = StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{});
    public static final String SHORTCUT_EXTRA = StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{});
    public static final String SHORTCUT_EXTRA_FIRST_IN = StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{});

    public static boolean isNeedLaunchAdPage = false;
    public static boolean isNoNeedSplashScreenA2 = false;

    public static boolean launchAppByShortcut = false;

    private void checkFinishUninstallActivity() {
        ActivityUtils.finishActivity(UninstallActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        ThreadUtils2.postToMain(() -> {
            if (ACTION_CLICK_SHORTCUT_UNINSTALL.equals(intent.getAction())) {
                isNeedLaunchAdPage = false;
                launchAppByShortcut = true;
                StringDecryptor.decrypt(
                        new byte[]{},
                        new byte[]{});
                StringDecryptor.decrypt(
                        new byte[]{},
                        new byte[]{});

                checkFinishUninstallActivity();
                AppOpenManager.getInstance().openAppEntry(StringDecryptor.decrypt(
                                new byte[]{},
                                new byte[]{}),
                        AdSettings.isFirstRun(),
                        new Callback<Boolean>() {
                            @Override
                            public void onResult(Boolean aBoolean) {
                                Intent intent = new Intent(ShortcutPolytechnicActivity.this, UninstallActivity.class);
                                intent.putExtra(UninstallActivity.UNINSTALL_ENTER_TYPE, StringDecryptor.decrypt(
                                        new byte[]{},
                                        new byte[]{}));
                                startActivityInternal(intent);
                            }
                        });
            } else if (ACTION_CLICK_SHORTCUT_DELETE.equals(intent.getAction())) {
                isNeedLaunchAdPage = false;
                launchAppByShortcut = true;
                StringDecryptor.decrypt(
                        new byte[]{},
                        new byte[]{});
                StringDecryptor.decrypt(
                        new byte[]{},
                        new byte[]{});

                checkFinishUninstallActivity();
                AppOpenManager.getInstance().openAppEntry(StringDecryptor.decrypt(
                                new byte[]{},
                                new byte[]{}),
                        AdSettings.isFirstRun(),
                        new Callback<Boolean>() {
                            @Override
                            public void onResult(Boolean aBoolean) {
                                Intent intent = new Intent(ShortcutPolytechnicActivity.this, UninstallActivity.class);
                                intent.putExtra(UninstallActivity.UNINSTALL_ENTER_TYPE, StringDecryptor.decrypt(
                                        new byte[]{},
                                        new byte[]{}));
                                startActivityInternal(intent);
                            }
                        });
            } else if (ACTION_CLICK_SHORTCUT_REMOVE.equals(intent.getAction())) {
                isNeedLaunchAdPage = false;
                launchAppByShortcut = true;
                StringDecryptor.decrypt(
                        new byte[]{},
                        new byte[]{});
                StringDecryptor.decrypt(
                        new byte[]{},
                        new byte[]{});

                checkFinishUninstallActivity();
                AppOpenManager.getInstance().openAppEntry(StringDecryptor.decrypt(
                                new byte[]{},
                                new byte[]{}),
                        AdSettings.isFirstRun(),
                        new Callback<Boolean>() {
                            @Override
                            public void onResult(Boolean aBoolean) {
                                Intent intent = new Intent(ShortcutPolytechnicActivity.this, UninstallActivity.class);
                                intent.putExtra(UninstallActivity.UNINSTALL_ENTER_TYPE, StringDecryptor.decrypt(
                                        new byte[]{},
                                        new byte[]{}));
                                startActivityInternal(intent);
                            }
                        });
            } else if (ACTION_CLICK_SHORTCUT_REDPACK.equals(intent.getAction())) {
                isNeedLaunchAdPage = false;
                launchAppByShortcut = true;
                StringDecryptor.decrypt(
                        new byte[]{},
                        new byte[]{});
                StringDecryptor.decrypt(
                        new byte[]{},
                        new byte[]{});
                AppOpenManager.getInstance().openAppEntry(StringDecryptor.decrypt(
                                new byte[]{},
                                new byte[]{}),
                        AdSettings.isFirstRun(),
                        new Callback<Boolean>() {
                            @Override
                            public void onResult(Boolean aBoolean) {
                                PopupStats.trackPopupShown(StringDecryptor.decrypt(
                                        new byte[]{},
                                        new byte[]{}));
                                PopupStats.trackPopupEvent(StringDecryptor.decrypt(
                                        new byte[]{},
                                        new byte[]{}));
                                SplashTracker.launchSource = StringDecryptor.decrypt(
                                        new byte[]{},
                                        new byte[]{});
                                LaunchRouter.INSTANCE.launchWithExtras(RedPocketReceivedActivity.ROUTE_URL);
                            }
                        });
            } else if (ACTION_CLICK_SHORTCUT_WITHDRAW.equals(intent.getAction())) {
                isNeedLaunchAdPage = true;
                isNoNeedSplashScreenA2 = true;
                launchAppByShortcut = true;
                StringDecryptor.decrypt(
                        new byte[]{},
                        new byte[]{});
                StringDecryptor.decrypt(
                        new byte[]{},
                        new byte[]{});
                AppOpenManager.getInstance().openAppEntry(StringDecryptor.decrypt(
                                new byte[]{},
                                new byte[]{}),
                        AdSettings.isFirstRun(),
                        new Callback<Boolean>() {
                            @Override
                            public void onResult(Boolean aBoolean) {
                                SplashTracker.launchSource = StringDecryptor.decrypt(
                                        new byte[]{},
                                        new byte[]{});
                                LaunchRouter.INSTANCE.launchOrReport(false, false);
                            }
                        });
            } else if (ACTION_CLICK_SHORTCUT_TEST.equals(intent.getAction())) {
                StringDecryptor.decrypt(
                        new byte[]{},
                        new byte[]{});
                StringDecryptor.decrypt(
                        new byte[]{},
                        new byte[]{});
                ComponentManager.getInstance().getSyhService().openPage(ShortcutPolytechnicActivity.this);
            } else {
                StringDecryptor.decrypt(
                        new byte[]{},
                        new byte[]{});
                String message = StringDecryptor.decrypt(
                        new byte[]{},
                        new byte[]{}) + getIntent();
            }
            finish();
        });
    }

    private void startActivityInternal(Intent intent) {
        SplashTracker.launchSource = StringDecryptor.decrypt(
                new byte[]{},
                new byte[]{});
        startActivity(intent);
    }
}
