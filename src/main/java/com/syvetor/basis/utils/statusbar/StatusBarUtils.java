/*
 * Sizes and colors the system status bar across Android versions for an activity. The bar height
 * is computed once and cached in a static field shared by all activities. getStatusBarHeight loads
 * it on first use, and every padding, margin and height helper reads it through that method. Color
 * and style methods branch on SDK level: Lollipop and above set the window color directly, KitKat
 * falls back to StatusBarTint, and older versions do nothing. Light-icon methods toggle one
 * visibility bit and act only from M.
 */
package com.syvetor.basis.utils.statusbar;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout.LayoutParams;

import com.syvetor.vipgift.StringDecryptor;

/**
 * 沉浸式状态栏
 */
public class StatusBarUtils {

    /**
     * Cached height in pixels. A value of 0 or less means not yet loaded, so any positive value is
     * kept for the rest of the process.
     */
    private static int statusBarHeight = 0;

    public static void applyTopPadding(Activity activity, View view) {
        if (activity == null) {
            return;
        }
        try {
            // Replaces only the top padding with the status bar height and keeps the other three
            // sides. A null view or any other failure is caught and printed.
            int height = getStatusBarHeight(activity);
            view.setPadding(
                    view.getPaddingLeft(),
                    height,
                    view.getPaddingRight(),
                    view.getPaddingBottom()
            );
            view.requestLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setStatusBarColor(Activity activity, int color) {
        if (activity == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Lollipop and above set the color on the window. KitKat has no such call and uses a
            // tint view instead, while earlier versions are left as they are.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                activity.getWindow().setStatusBarColor(color);
            } else {
                try {
                    StatusBarTint tint = new StatusBarTint(activity);
                    tint.setTintEnabled(true);
                    tint.setStatusBarTintColor(color);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void resetContentTopMargin(Activity activity) {
        if (activity == null) {
            return;
        }
        int statusBarH = getStatusBarHeight(activity);
        View content = activity.findViewById(android.R.id.content);
        if (content instanceof ViewGroup) {
            View existingViewRoot = ((ViewGroup) content).getChildAt(0);
            if (existingViewRoot != null) {
                LayoutParams viewLp = (LayoutParams) existingViewRoot.getLayoutParams();
                // Undoes setContentTopMargin by subtracting the height only when the margin can
                // hold it, so the margin never goes negative. For example, with a 72 px bar a
                // margin of 72 becomes 0, while a margin of 40 is left alone.
                if (viewLp != null && viewLp.topMargin >= statusBarH) {
                    viewLp.topMargin -= statusBarH;
                    existingViewRoot.setLayoutParams(viewLp);
                }
            }
        }
    }

    public static <T extends MarginLayoutParams> void setTopMargin(Activity activity, View statusBar) {
        if (activity == null) {
            return;
        }
        try {
            // Sets the top margin to the height. Params that aren't MarginLayoutParams throw
            // ClassCastException, which is caught and printed.
            int height = getStatusBarHeight(activity);
            ((MarginLayoutParams) statusBar.getLayoutParams()).topMargin = height;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setHeightWithStatusBar(Activity activity, View statusBar, int defaultHeight) {
        if (activity == null) {
            return;
        }
        try {
            int height = getStatusBarHeight(activity);
            ViewGroup.LayoutParams lp = statusBar.getLayoutParams();
            // Adds the status bar height to the given base, so 48 plus a 72 px bar gives 120.
            // setStatusBarSpacer passes 0, which makes the view exactly as tall as the bar.
            lp.height = defaultHeight + height;
            statusBar.setLayoutParams(lp);
            statusBar.requestLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setContentTopMargin(Activity activity) {
        if (activity == null) {
            return;
        }
        int statusBarH = getStatusBarHeight(activity);
        View content = activity.findViewById(android.R.id.content);
        if (content instanceof ViewGroup) {
            View existingViewRoot = ((ViewGroup) content).getChildAt(0);
            if (existingViewRoot != null) {
                // Overwrites the root's top margin with the height rather than adding to it, so
                // repeated calls don't stack. The params must be FrameLayout params.
                LayoutParams viewLp = (LayoutParams) existingViewRoot.getLayoutParams();
                viewLp.topMargin = statusBarH;
                existingViewRoot.setLayoutParams(viewLp);
            }
        }
    }

    public static void loadStatusBarHeight(Activity activity) {
        if (activity == null) {
            return;
        }
        if (statusBarHeight <= 0) {
            Rect rect = new Rect();
            // First takes the top edge of the window's visible display frame as the height.
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            statusBarHeight = rect.top;
            if (statusBarHeight <= 0) { // fall back to the dimension resource
                Resources resources = activity.getResources();
                // The resource name, type and package are decrypted at call time, and the
                // dimension found becomes the cached height.
                int resourceId = resources.getIdentifier(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                        StringDecryptor.decrypt(new byte[]{}, new byte[]{}),  StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                statusBarHeight = resources.getDimensionPixelSize(resourceId);
            }
        }
    }

    public static void setStatusBarSpacer(Activity activity, View statusBar) {
        setHeightWithStatusBar(activity, statusBar, 0);
    }

    public static void setStatusBarStyle(Activity activity, boolean isImmersive, int colorAtM, int colorBelowM) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Clears translucency and asks for layout behind the status bar, so the content
            // extends under a colored bar.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from M, so colorAtM can be a light color
            // paired with dark icons. Lollipop through L MR1 get colorBelowM instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.setStatusBarColor(colorAtM);
                if (isImmersive) {
                    setLightStatusBar(activity);
                }
            } else {
                window.setStatusBarColor(colorBelowM);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // KitKat can't color the bar, so the bar turns translucent and StatusBarTint paints
            // colorBelowM. Errors here are swallowed without logging.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            try {
                StatusBarTint tint = new StatusBarTint(activity);
                tint.setTintEnabled(true);
                tint.setStatusBarTintColor(colorBelowM);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 设置 Android 状态栏的字体颜色为深色，如果不是这样，状态栏的图标和文字将为白色版本。
     *
     * @param activity 需要设置的 activity
     */
    public static void setLightStatusBar(Activity activity) {
        if (activity == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            int vis = decorView.getSystemUiVisibility();
            // OR-ing keeps the other visibility flags already set on the decor view.
            vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(vis);
        }
    }

    public static void setTransparentStatusBar(Activity activity) {
        if (activity == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // Uses the same layout flags as setStatusBarStyle, with a transparent color so the
                // content shows through the bar.
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                try {
                    StatusBarTint tint = new StatusBarTint(activity);
                    tint.setTintEnabled(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static boolean isLightStatusBar(Activity activity) {
        if (activity == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            int vis = decorView.getSystemUiVisibility();
            // True only when the light-bar bit is set; below M it always reports false.
            return (vis & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) == View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        return false;
    }

    public static void clearLightStatusBar(Activity activity) {
        if (activity == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            int vis = decorView.getSystemUiVisibility();
            // Clears only the light-bar bit and leaves the other flags as they were.
            vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(vis);
        }
    }

    public static int getStatusBarHeight(Activity activity) {
        // Loads on first use. If loading still yields 0 or less, the next call tries again.
        if (statusBarHeight <= 0) {
            loadStatusBarHeight(activity);
        }
        return statusBarHeight;
    }
}
