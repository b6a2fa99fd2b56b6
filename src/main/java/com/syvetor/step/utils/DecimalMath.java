/*
 * Wraps BigDecimal arithmetic behind String, BigDecimal and double entry points, plus rounding,
 * formatting and random-integer helpers. String inputs go straight to the BigDecimal constructor,
 * so malformed text throws NumberFormatException and null throws NullPointerException. Double
 * inputs pass through Double.toString first, so 0.1 is read as exactly 0.1 rather than as its
 * binary expansion. Most rounding uses HALF_UP, and the divide helpers without a scale parameter
 * delegate to variants fixed at DEFAULT_SCALE.
 */
package com.syvetor.step.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

import com.syvetor.vipgift.StringDecryptor;

/**
 * 高精度数学运算工具类
 * 提供基于 BigDecimal 的高精度加减乘除、舍入及格式化功能
 */
public class DecimalMath {

    /** 默认保留小数位数（用于除法运算以避免无限小数） */
    private static final int DEFAULT_SCALE = 10;

    // ==========================================
    // 基础加减乘除 (BigDecimal 返回值)
    // ==========================================

    /**
     * 加法
     * @param v1 被加数
     * @param v2 加数
     * @return 精确的加法结果
     */
    public static BigDecimal addDecimal(String v1, String v2) {
        // No rounding is applied, and the result takes the larger operand scale, e.g. "1.5" +
        // "2.25" gives 3.75.
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.add(b2);
    }

    /**
     * 减法
     * @param v1 被减数
     * @param v2 减数
     * @return 精确的减法结果
     */
    public static BigDecimal subtractDecimal(String v1, String v2) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        // The result is exact, with the larger operand scale, e.g. "5" − "0.75" gives 4.25.
        return b1.subtract(b2);
    }

    /**
     * 乘法
     * @param v1 乘数
     * @param v2 被乘数
     * @return 精确的乘法结果
     */
    public static BigDecimal multiplyDecimal(String v1, String v2) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        // Scales add under multiplication, e.g. "1.5" × "0.25" gives 0.375 with scale 3.
        return b1.multiply(b2);
    }

    /**
     * 除法
     * 当除数为 0 时，直接返回被除数 v1
     * @param v1 被除数
     * @param v2 除数
     * @param scale 保留小数位数
     * @return 商
     */
    public static BigDecimal divideDecimal(BigDecimal v1, BigDecimal v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        // compareTo is used rather than equals, so 0, 0.0 and 0.00 all count as zero; equals would
        // treat values with different scales as unequal.
        if (v2.compareTo(BigDecimal.ZERO) == 0) {
            // 除数为0时返回被除数
            return v1;
        }
        // For example, 10 / 3 at scale 2 gives 3.33, and 2 / 3 at scale 2 gives 0.67.
        return v1.divide(v2, scale, RoundingMode.HALF_UP);
    }

    // ==========================================
    // 基础加减乘除 (String 类型入参，String 类型返回值)
    // ==========================================

    /**
     * 加法并保留指定小数位
     */
    public static String addToString(String v1, String v2, int scale) throws IllegalAccessException {
        if (scale < 0) {
            throw new IllegalAccessException(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        // Rounding happens only after the exact sum, e.g. "1.004" + "0.001" at scale 2 is 1.005,
        // which becomes 1.01.
        return b1.add(b2).setScale(scale, RoundingMode.HALF_UP).toString();
    }

    /**
     * 减法并保留指定小数位
     */
    public static String subtractToString(String v1, String v2, int scale) throws IllegalAccessException {
        if (scale < 0) {
            throw new IllegalAccessException(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.subtract(b2).setScale(scale, RoundingMode.HALF_UP).toString();
    }

    /**
     * 乘法并保留指定小数位
     */
    public static String multiplyToString(String v1, String v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.multiply(b2).setScale(scale, RoundingMode.HALF_UP).toString();
    }

    /**
     * 除法并保留指定小数位
     */
    public static String divideToString(String v1, String v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        // There is no zero check here, unlike divideDecimal, so a zero divisor makes
        // BigDecimal.divide throw ArithmeticException.
        return b1.divide(b2, scale, RoundingMode.HALF_UP).toString();
    }

    /**
     * 取余
     */
    public static String remainderToString(String v1, String v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        // BigDecimal.remainder keeps the dividend's sign, e.g. "-7" rem "3" is -1, which is then
        // padded to the requested scale as -1.00 at scale 2.
        return b1.remainder(b2).setScale(scale, RoundingMode.HALF_UP).toString();
    }

    /**
     * 除法保留默认小数位
     */
    public static String divideStringDefault(String v1, String v2) {
        // For example, "1" / "3" gives "0.3333333333" at ten places.
        return divideToString(v1, v2, DEFAULT_SCALE);
    }

    // ==========================================
    // 常用逻辑函数
    // ==========================================

    /**
     * 两数相加并格式化输出
     */
    public static String addAndFormat(String minutes, String seconds) {
        BigDecimal b1 = new BigDecimal(minutes);
        BigDecimal b2 = new BigDecimal(seconds);
        BigDecimal sum = b1.add(b2);

        // The exact sum is converted to double before formatting, so digits beyond double
        // precision are lost; the pattern comes from decrypted text.
        DecimalFormat df = new DecimalFormat(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        return df.format(sum.doubleValue());
    }

    /**
     * 两个字符串进行大小比较
     * @param a 第一个值
     * @param b 第二个值
     * @return 是否 a 大于 b
     */
    public static boolean isGreaterThan(String a, String b) {
        BigDecimal bigDecimalA = new BigDecimal(a);
        // compareTo ignores scale, so "2.0" against "2" returns false.
        int result = bigDecimalA.compareTo(new BigDecimal(b));
        return result > 0;
    }

    /**
     * [start, max] 范围内随机返回一个整数
     * @param start 初始值
     * @param max 取值范围上限
     * @return 范围内随机整数 [start, max]
     */
    public static int randomInRange(int start, int max) {
        // Equal bounds return at once. Otherwise, for start 3 and max 5, Math.random()*3+3 lies in
        // [3,6), and the int cast truncates it to 3, 4 or 5.
        if (max == start) {
            return max;
        }
        return (int) (Math.random() * (max - start + 1) + start);
    }

    public static int randomUpTo(int max) {
        // Both ends are inclusive, so max 2 yields 0, 1 or 2.
        return randomInRange(0, max);
    }

    // ==========================================
    // Double 类型运算 (通过 BigDecimal 消除精度误差)
    // ==========================================

    /**
     * 加法 (Double 版)
     */
    public static double addDouble(double d1, double d2) {
        // Double.toString gives the shortest decimal form, so 0.1 + 0.2 yields exactly 0.3 instead
        // of 0.30000000000000004.
        BigDecimal b1 = new BigDecimal(Double.toString(d1));
        BigDecimal b2 = new BigDecimal(Double.toString(d2));
        return b1.add(b2).doubleValue();
    }

    /**
     * 减法 (Double 版)
     */
    public static double subtractDouble(double d1, double d2) {
        BigDecimal b1 = new BigDecimal(Double.toString(d1));
        BigDecimal b2 = new BigDecimal(Double.toString(d2));
        return b1.subtract(b2).doubleValue();
    }

    /**
     * 乘法 (Double 版)
     */
    public static double multiplyDouble(double d1, double d2) {
        BigDecimal b1 = new BigDecimal(Double.toString(d1));
        BigDecimal b2 = new BigDecimal(Double.toString(d2));
        return b1.multiply(b2).doubleValue();
    }

    /**
     * 除法 (Double 版)
     * 默认使用 HALF_UP 舍入到 DEFAULT_SCALE (10) 位，防止无限小数
     */
    public static double divideDouble(double d1, double d2) {
        // Shares divideRounded's behavior, including the ArithmeticException on a zero divisor.
        return divideRounded(d1, d2, DEFAULT_SCALE);
    }

    // ==========================================
    // 舍入逻辑 (Rounding)
    // ==========================================

    /**
     * 通用对小数进行四舍五入计算
     * @param value 需要进行处理的小数
     * @param scale 保存精度
     * @return 四舍五入后的结果
     */
    public static double roundDouble(double value, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        // For example, 2.675 at scale 2: toString yields "2.675", which HALF_UP turns into 2.68,
        // whereas rounding the raw binary value, which is slightly below 2.675, would give 2.67.
        BigDecimal b = new BigDecimal(Double.toString(value));
        return b.setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * 乘法并四舍五入到指定小数位 (Double 版)
     */
    public static double multiplyRounded(double v1, double v2, int scale) {
        // The exact product becomes a double first, and roundDouble then applies both the
        // negative-scale check and HALF_UP rounding.
        return roundDouble(new BigDecimal(Double.toString(v1))
                .multiply(new BigDecimal(Double.toString(v2)))
                .doubleValue(), scale);
    }

    /**
     * 除法并四舍五入到指定小数位 (Double 版)
     */
    public static double divideRounded(double v1, double v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // A zero divisor makes divide throw ArithmeticException; the result is converted to double
        // after rounding.
        return b1.divide(b2, scale, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * 对数字字符串四舍五入到指定小数位 (String 版)
     */
    public static String roundToString(String value, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        // Trailing zeros are kept in the text, e.g. "1.2" at scale 3 becomes "1.200".
        return new BigDecimal(value).setScale(scale, RoundingMode.HALF_UP).toString();
    }

    /**
     * 求 b1 除以 b2 的余数，保留 precision 位小数，方式 RoundingMode.HALF_UP (Decimal 版)
     */
    public static BigDecimal remainderDecimal(BigDecimal b1, BigDecimal b2, int precision) {
        if (precision < 0) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        // The sign follows b1, and setScale then pads or rounds, e.g. 7.25 rem 2 is 1.25, which
        // becomes 1.3 at precision 1.
        BigDecimal ret = b1.remainder(b2);
        ret = ret.setScale(precision, RoundingMode.HALF_UP);
        return ret;
    }

    // ==========================================
    // 格式化逻辑
    // ==========================================

    /**
     * 格式化 Double 数值
     */
    public static String formatDouble(double d) {
        return formatDoubleDecimal(d);
    }

    /**
     * 使用 DecimalFormat 格式化 Double 变量
     */
    public static String formatDoubleDecimal(double d) {
        // A new DecimalFormat is built on every call, so no formatter instance is shared between
        // threads; the pattern is decrypted text.
        DecimalFormat df = new DecimalFormat(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        return df.format(d);
    }

    /**
     * 小于等于零时返回固定文本；大于零且小于 10000 时返回 count 本身；
     * 否则按万为单位保留一位小数并追加后缀
     */
    public static String formatCount(long count) {
        // Zero and negative counts share one decrypted placeholder.
        if (count <= 0) {
            return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
        if (count < 10000) {
            return String.valueOf(count);
        }
        // Counts divide by ten thousand before rounding to one decimal place, e.g. 12345 becomes
        // 1.2345 and then 1.2, while 99999 becomes 9.9999 and then 10.0; the decrypted suffix is
        // appended to the double's text.
        double countF = ((double) count) / 10000; // 一万计算
        double roundedNumber = new BigDecimal(countF)
                .setScale(1, RoundingMode.HALF_UP)
                .doubleValue();
        return roundedNumber + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    /**
     * 格式化数字
     * 解析失败时原样返回
     */
    public static String formatNumber(String vars) {
        // Only NumberFormatException is caught, so a null vars makes Double.parseDouble throw
        // NullPointerException, which propagates to the caller.
        try {
            // 定义数字格式
            DecimalFormat df = new DecimalFormat(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            // 格式化数字
            return df.format(Double.parseDouble(vars));
        } catch (NumberFormatException e) {
            return vars;
        }
    }
}
