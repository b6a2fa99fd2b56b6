/*
 * View utility that detaches a view from its parent. A null view, or a view whose parent is not a
 * ViewGroup, is left alone.
 */
package com.syvetor.basis.widget;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * 描述：视图工具
 */
public class ViewHelper {

    /**
     * 把视图从父容器中移除
     */
    public static void removeFromParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        // The parent of a window's root view is not a ViewGroup, so such views are skipped.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }
}
