/*
 * Measures the soft keyboard height of an Activity window by comparing the bottom of the decor
 * view with the window's visible display frame. getKeyboardHeight treats any gap at or below the
 * sum of two system dimension resources as a baseline and reports larger gaps minus that baseline.
 * attachGlobalLayoutListener re-measures on every global layout of the content view and notifies
 * the listener only when the value changes. It stores the listener as a view tag so that
 * removeGlobalLayoutListener can detach it later. baselineHeight and screenHeight are static, so
 * all windows share them.
 */
package com.syvetor.web.keyboard;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.Utils;
import com.syvetor.vipgift.StringDecryptor;

public final class KeyboardUtils {
    public interface OnKeyboardChangeListener {
        void onKeyboardHeightChanged(int keyboardHeight);
    }

    /**
     * Holds the last gap seen at or below the threshold, which is subtracted from larger gaps; it
     * starts at 0 and is shared by every window.
     */
    private static int baselineHeight = 0;
    /**
     * Key for View.setTag under which the attached layout listener is kept on the content view.
     */
    private static final int KEYBOARD_TAG_KEY = -8;
    private static int screenHeight = 0;

    /**
     * This is a static utility class only, so constructing it throws.
     */
    private KeyboardUtils() {
        throw new UnsupportedOperationException(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    /**
     * 添加键盘状态监听
     */
    public static void addKeyboardListener(@NonNull final Activity activity, @NonNull final OnKeyboardChangeListener listener) {
        Window window = activity.getWindow();
        attachGlobalLayoutListener(window, listener);
    }

    // 系统尺寸资源，不检查资源是否存在
    private static int getSystemDimension() {
        Resources resources = Utils.getApp().getResources();
        int resourceId = resources
                .getIdentifier(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                        StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                        StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        // getIdentifier returns 0 when no resource matches, and getDimensionPixelSize then throws
        // Resources.NotFoundException, unlike getOptionalSystemDimension.
        return resources.getDimensionPixelSize(resourceId);
    }

    /**
     * 获取键盘的高度
     */
    public static int getKeyboardHeight(@NonNull final Window window) {
        View decorView = window.getDecorView();
        //应用可用显示高度
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);

        //每次获取屏幕高度（旋转或窗口大小变化后随之更新）
        screenHeight = Math.max(decorView.getBottom(), rect.bottom);

        // This is the gap between the screen bottom and the visible frame, which an open soft
        // keyboard enlarges.
        int keyboardHeight = screenHeight - rect.bottom;
        // Example: with a threshold of 150 px, a 126 px gap becomes the baseline and returns 0; a
        // later 900 px gap returns 900 - 126 = 774.
        if (keyboardHeight <= getOptionalSystemDimension() + getSystemDimension()) {
            baselineHeight = keyboardHeight;
            return 0;
        }
        return keyboardHeight - baselineHeight;
    }

    // 系统尺寸资源，资源不存在时返回 0
    private static int getOptionalSystemDimension() {
        Resources resources = Utils.getApp().getResources();
        int resourceId =
                resources.getIdentifier(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                        StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                        StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        return resourceId != 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 注册监听
     */
    public static void attachGlobalLayoutListener(@NonNull final Window window, @NonNull final OnKeyboardChangeListener listener) {
        if ((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
                != 0) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        FrameLayout viewGroup = window.findViewById(android.R.id.content);

        // A one-element array lets the anonymous listener update the last reported height, and
        // this first call also seeds the baseline.
        final int[] lastKeyboardHeight = {getKeyboardHeight(window)};
        ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int keyboardHeight = getKeyboardHeight(window);
                // Reporting only changes keeps repeated layout passes from firing the listener
                // again.
                if (lastKeyboardHeight[0] != keyboardHeight) {
                    listener.onKeyboardHeightChanged(keyboardHeight);
                    lastKeyboardHeight[0] = keyboardHeight;
                }
            }
        };
        viewGroup.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        //设置当前界面的监听者
        viewGroup.setTag(KEYBOARD_TAG_KEY, onGlobalLayoutListener);

    }

    /**
     * 键盘是否显示
     */
    public static boolean isKeyboardShowing(@NonNull final Activity activity) {
        Window window = activity.getWindow();
        return getKeyboardHeight(window) > 0;
    }

    /**
     * 注销监听
     */
    public static void removeGlobalLayoutListener(@NonNull final Window window) {
        View contentView = window.findViewById(android.R.id.content);

        if (contentView == null) {
            return;
        }
        // Only a tag set by attachGlobalLayoutListener is acted on, and the tag itself is left in
        // place.
        final Object listener = contentView.getTag(KEYBOARD_TAG_KEY);
        if (listener instanceof ViewTreeObserver.OnGlobalLayoutListener) {
            // The remove method exists only from Jelly Bean, so on older versions the listener
            // stays attached.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                contentView.getViewTreeObserver().removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) listener);
            }
        }
    }
}
