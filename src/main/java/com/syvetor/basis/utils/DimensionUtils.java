/*
 * Converts a dimension resource to whole pixels with the application's resources, so
 * AppContext.init must have run first.
 */
package com.syvetor.basis.utils;

/**
 * 描述：尺寸资源工具
 */
public class DimensionUtils {

    /**
     * 尺寸资源对应的像素值
     */
    public static int getDimen(int dimenResId) {
        return AppContext.getContext().getResources().getDimensionPixelSize(dimenResId);
    }
}
