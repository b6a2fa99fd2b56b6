package com.syvetor.basis.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.blankj.utilcode.util.BarUtils;
import com.syvetor.basis.constants.AppConstants;
import com.syvetor.vipgift.StringDecryptor;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.reflect.Method;

/**
 * 系统栏显示控制工具类。
 */
public class SystemBarUtils {

    private static Boolean checkResult = null;
    private static long lastCheckTime = 0L;
    /**
     * 主线程 Handler
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());



    public static void showSystemBars(Activity activity) {
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                showSystemBars(window);
            }
        }
    }

    public static void showSystemBars(Window window) {
        if (window == null) {
            return;
        }
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        View decor = window.getDecorView();
        decor.setOnSystemUiVisibilityChangeListener(null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(window, decor);
            controller.show(WindowInsetsCompat.Type.statusBars() | WindowInsetsCompat.Type.navigationBars());
        }
        BarUtils.setStatusBarVisibility(window, true);
        BarUtils.setNavBarVisibility(window, true);
    }


    public static void hideSystemBars(Window window, boolean force) {
        if (window == null) {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String message = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + force + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            return;
        } else {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String stringBuilder = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + force;
        }
        BarUtils.setStatusBarVisibility(window, false);
        BarUtils.setNavBarVisibility(window, false);
        View decor = window.getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(window, decor);
            controller.hide(WindowInsetsCompat.Type.statusBars() | WindowInsetsCompat.Type.navigationBars());
            controller.setSystemBarsBehavior(
                    WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            );
            if (force) {
                // 系统栏可控状态变化时重新隐藏，至少间隔 200ms
                WindowInsetsControllerCompat.OnControllableInsetsChangedListener listener = new WindowInsetsControllerCompat.OnControllableInsetsChangedListener() {
                    long lastToggleTime = System.currentTimeMillis();

                    @Override
                    public void onControllableInsetsChanged(@NonNull WindowInsetsControllerCompat controller2, int typeMask) {
                        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                        String debugInfo = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + Integer.toString(typeMask, 2);
                        if (System.currentTimeMillis() - lastToggleTime > 200) {
                            lastToggleTime = System.currentTimeMillis();
                            controller.show(WindowInsetsCompat.Type.statusBars() | WindowInsetsCompat.Type.navigationBars());
                            controller.hide(WindowInsetsCompat.Type.statusBars() | WindowInsetsCompat.Type.navigationBars());
                        }
                    }
                };
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                controller.addOnControllableInsetsChangedListener(listener);
            }
        }

        decor.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                BarUtils.setStatusBarVisibility(window, false);
                BarUtils.setNavBarVisibility(window, false);
            }
        });
    }

    public static void hideSystemBars(Activity activity) {
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                hideSystemBars(window, false);
            }
        }
    }

    public static boolean isFeatureEnabled() {
        try {
            Class<?> clazz = Class.forName(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            Method method = clazz.getMethod(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), Context.class);
            return (boolean) method.invoke(null, AppContext.getContext());
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * @return 检测结果未知或为 true 时返回 true
     */
    public static boolean isCheckPending() {
        return checkResult == null || checkResult;
    }

    public static boolean isRestricted() {
        return DeviceUtils.isFuntouchOs() || DeviceUtils.isEmui();
    }

    /**
     * 接收微信响应，标记检测结果后通过反射转交处理。
     *
     * @param resp 微信响应对象
     * @return 反射调用的结果；异常时返回 false
     */
    public static boolean onWxResponse(BaseResp resp) {
        try {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            mainHandler.removeCallbacksAndMessages(null);
            checkResult = true;
            Class<?> clazz = Class.forName(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            Method method = clazz.getMethod(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), BaseResp.class);
            return (boolean) method.invoke(null, resp);
        } catch (Throwable e) {
            return false;
        }


    }

    /**
     * 检测失败后一小时内直接执行回调；否则通过反射发起检测，成功时 10 秒后执行回调。
     *
     * @param call 回调 Runnable
     */
    public static void runIfAllowed(Runnable call) {
        try {
            mainHandler.removeCallbacksAndMessages(null);

            if (checkResult != null && !checkResult) {
                if (System.currentTimeMillis() - lastCheckTime > 60 * 60 * 1000) {
                    checkResult = null;
                } else {
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    call.run();
                    return;
                }
            }

            StringDecryptor.decrypt(new byte[]{}, new byte[]{});

            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            Class<?> clazz = Class.forName(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            Method method = clazz.getMethod(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), Context.class, String.class, Runnable.class);
            boolean isChecking = (boolean) method.invoke(null, AppContext.getContext(), AppConstants.getWxAppId(), call);

            if (isChecking) {
                mainHandler.postDelayed(() -> {
                    if (needsPermissionPrompt()) {
                        checkResult = false;
                    }
                    lastCheckTime = System.currentTimeMillis();
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    call.run();
                }, 1000 * 10);
            } else {
                checkResult = false;
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            }
        } catch (Throwable e) {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String message = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + e.getMessage();
        }
    }

    public static boolean needsPermissionPrompt() {
        return isRestricted()
                || !WXAPIFactory.createWXAPI(AppContext.getContext(), AppConstants.getWxAppId()).isWXAppInstalled()
                || Settings.canDrawOverlays(AppContext.getContext());
    }


}
