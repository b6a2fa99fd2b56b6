/*
 * Converts a dimension resource to whole pixels using the application context, so callers need no
 * Context of their own.
 */
package com.syvetor.step.utils;

import androidx.annotation.DimenRes;

import com.syvetor.basis.utils.AppContext;

/**
 * 描述：按应用资源读取尺寸的像素值
 */
public class DimenUtils {

    public static int getDimenPixelSize(@DimenRes int resId) {
        return AppContext.getContext().getResources().getDimensionPixelSize(resId);
    }
}
