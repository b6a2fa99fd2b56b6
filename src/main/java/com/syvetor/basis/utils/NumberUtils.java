/*
 * Thin BigDecimal helpers. Null arguments throw NullPointerException.
 */
package com.syvetor.basis.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 描述：金额数值的比较、相加与格式化
 */
public class NumberUtils {

    public static boolean isGreater(BigDecimal first, BigDecimal second) {
        // compareTo ignores scale, so neither 1.0 nor 1.00 is greater than the other.
        return first.compareTo(second) > 0;
    }

    public static BigDecimal add(BigDecimal first, BigDecimal second) {
        return first.add(second);
    }

    /**
     * 保留两位小数，去掉末尾多余的 0
     */
    public static String format(double value) {
        // valueOf starts from the double's shortest text, then rounds half up. 2.005 gives 2.01,
        // 2.5 gives 2.5, 3.0 gives 3, and toPlainString turns 30 into "30" rather than 3E+1.
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
