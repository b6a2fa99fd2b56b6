/*
 * Turns on fake bold through the view's Paint and invalidates the view so the next draw uses it.
 */
package com.syvetor.basis.utils;

import android.widget.TextView;

/**
 * 描述：文字样式工具
 */
public class TextViewUtils {

    /**
     * 文字用伪粗体（画笔加粗）显示
     */
    public static void applyStyle(TextView textView) {
        textView.getPaint().setFakeBoldText(true);
        textView.invalidate();
    }
}
