/*
 * Puts a colored bar at the top of an activity window, sized to the status bar height, to tint the
 * status bar area. Each window gets one bar, tagged and added to the decor view. Later instances
 * for the same window reuse that bar. The setters only switch its visibility and color.
 */
package com.syvetor.basis.utils.statusbar;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 描述：半透明状态栏下的着色条（加在窗口顶部，高度为状态栏高度）
 */
public class StatusBarTint {

    private static final String TAG_TINT_VIEW = "basis_status_bar_tint";

    private final View tintView;

    public StatusBarTint(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Looks up the tag first, so a second instance for the same window shares the existing bar
        // instead of stacking another.
        View existing = decor.findViewWithTag(TAG_TINT_VIEW);
        if (existing != null) {
            tintView = existing;
        } else {
            tintView = new View(activity);
            tintView.setTag(TAG_TINT_VIEW);
            // The bar starts hidden and shows only after setTintEnabled(true).
            tintView.setVisibility(View.GONE);
            // The height is read once, when the bar is created; the existing bar is reused without
            // being resized.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    StatusBarUtils.getStatusBarHeight(activity), Gravity.TOP);
            decor.addView(tintView, lp);
        }
    }

    public void setTintEnabled(boolean enabled) {
        tintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setStatusBarTintColor(int color) {
        tintView.setBackgroundColor(color);
    }
}
