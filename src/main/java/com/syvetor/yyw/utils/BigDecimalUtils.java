package com.syvetor.yyw.utils;

import com.syvetor.vipgift.StringDecryptor;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 大数字精度处理工具类
 * 提供数值计算中的精度处理功能
 */
public class BigDecimalUtils {

    
    /**
     * 默认的小数点位数
     */
    private static final int DEFAULT_SCALE = 10;
    
    /**
     * 使用{@link #randomInRange(int, int)}方法生成一个范围内的随机数。
     * 结果在闭区间[0, last]之内。
     *
     * @param last 随机数的上限
     * @return 从0到上限的随机数。如果上限是0，则返回0。
     */
    public static int randomInt(int last) {
        return randomInRange(0, last);
    }
    /**
     * 这个方法会生成一个随机数。随机数的取值范围是一个“闭区间”。也就是结果包含first、也包含last。
     * <pre>
     * 例如：randomInRange(1, 5)
     * 这条语句是生成一个随机数。而生成的随机数取值范围为：[1, 5]
     * 结果为：1、2、3、4、5五个数中的一个</pre>
     *
     * @param first 随机数的下限
     * @param last  随机数的上限
     * @return 在上限和下限范围内的随机数
     */
    public static int randomInRange(int first, int last) {
        // 判断上限是否等于下限。是就直接返回上限。否则返回范围内的随机数。
        return last == first ? last : (int) ((last - first + 1) * Math.random() + first);
    }
    
    /**
     * 加法计算
     * @param v1 被加数
     * @param v2 加数
     * @return 两个参数的和
     */
    public static double addDouble(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }
    
    /**
     * 乘法计算，自定义保留小数位数
     * @param v1 被乘数
     * @param v2 乘数
     * @param scale 保留小数点后的个数
     * @return 两个参数的积
     */
    public static String multiplyString(String v1, String v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        } else {
            BigDecimal b1 = new BigDecimal(v1);
            BigDecimal b2 = new BigDecimal(v2);
            return b1.multiply(b2).setScale(scale, RoundingMode.HALF_UP).toString();
        }
    }

    /**
     * 减法计算，自定义保留小数位数
     * @param v1 被减数
     * @param v2 减数
     * @return 两个参数的差
     */
    public static String subtractString(String v1, String v2, int scale) throws IllegalAccessException {
        if (scale < 0) {
            throw new IllegalAccessException(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        } else {
            BigDecimal b1 = new BigDecimal(v1);
            BigDecimal b2 = new BigDecimal(v2);
            return b1.subtract(b2).setScale(scale, RoundingMode.HALF_UP).toString();
        }
    }

    /**
     * 加法计算，自定义保留小数位数
     * @param v1 加数
     * @param v2 被加数
     * @param scale 保留小数点后的个数
     * @return 两个数的和
     */
    public static String addString(String v1, String v2, int scale) throws IllegalAccessException {
        if (scale < 0) {
            throw new IllegalAccessException(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        } else {
            BigDecimal b1 = new BigDecimal(v1);
            BigDecimal b2 = new BigDecimal(v2);
            return b1.add(b2).setScale(scale, RoundingMode.HALF_UP).toString();
        }
    }
    
    /**
     * 乘法计算
     * @param v1 被乘数
     * @param v2 乘数
     * @return 两个参数的积
     */
    public static BigDecimal multiplyToDecimal(String v1, String v2) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.multiply(b2);
    }

    /**
     * 减法计算
     * @param v1 被减数
     * @param v2 减数
     * @return 两个参数的差
     */
    public static BigDecimal subtractToDecimal(String v1, String v2) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.subtract(b2);
    }

    /**
     * 加法计算
     * @param v1 被加数
     * @param v2 加数
     * @return 两个参数的和
     */
    public static BigDecimal addToDecimal(String v1, String v2) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.add(b2);
    }
    
    /**
     * 除法计算，当发生除不尽的情况时，默认保留10位小数,以后的数字四舍五入
     *
     * @param v1 被除数
     * @param v2 除数
     * @return 两个参数的商
     */
    public static double divideDouble(double v1, double v2) {
        return divideDoubleScaled(v1, v2, DEFAULT_SCALE);
    }
    
    /**
     * 除法计算，当发生除不尽的情况时，保留10位小数-四舍五入
     *
     * @param v1 被除数
     * @param v2 除数
     * @return 两个参数的商
     */
    public static String divideDefaultScale(String v1, String v2) {
        return divideString(v1, v2, DEFAULT_SCALE);
    }
    
    /**
     * 除法计算：当发生除不尽的情况时，由scale参数指定精度，以后的数字四舍五入。
     *
     * @param v1    被除数
     * @param v2    除数
     * @param scale 表示表示需要精确到小数点以后几位。
     * @return 两个参数的商
     */
    public static double divideDoubleScaled(double v1, double v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        } else {
            BigDecimal b1 = new BigDecimal(Double.toString(v1));
            BigDecimal b2 = new BigDecimal(Double.toString(v2));
            return b1.divide(b2, scale, RoundingMode.HALF_UP).doubleValue();
        }
    }
    
    /**
     * 减法计算
     * @param v1 被减数
     * @param v2 减数
     * @return 两个参数的差
     */
    public static double subtractDouble(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }
    
    /**
     * 乘法计算 -- 并且能指定精度
     * @param v1 被乘数
     * @param v2 乘数
     * @param scale 精度，几个小数点
     * @return 四舍五入后的积
     */
    public static double multiplyScaled(double v1, double v2, int scale) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        double result = b1.multiply(b2).doubleValue();
        //按指定精度四舍五入
        result = roundDouble(result, scale);
        return result;
    }
    
    /**
     * 乘法计算
     * @param v1 被乘数
     * @param v2 乘数
     * @return 两个参数的积
     */
    public static double multiplyDouble(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }


    /**
     * 使用DecimalFormat格式化数字
     * @param number 数字
     * @return 返回格式化后的数字字符串
     */
    public static String formatNumber(double number) {
        DecimalFormat decimalFormat = new DecimalFormat(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        return decimalFormat.format(number);
    }

    /**
     * 标准化浮点数运算，自定义除法的按多少位精度的方式保留小数点的位数
     *
     * @param v1 被除数
     * @param v2 除数
     * @param scale 表示表示需要精确到小数点以后几位。
     * @return 两个参数的商
     */
    public static String divideString(String v1, String v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        } else {
            BigDecimal b1 = new BigDecimal(v1);
            BigDecimal b2 = new BigDecimal(v2);
            return b1.divide(b2, scale, RoundingMode.HALF_UP).toString();
        }
    }

    /**
     * 除法运算，并且计算除后剩下的余数
     * @param v1 被除数
     * @param v2 除数
     * @return 按精度四舍五入后的余数
     */
    public static String remainderString(String v1, String v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        } else {
            BigDecimal b1 = new BigDecimal(v1);
            BigDecimal b2 = new BigDecimal(v2);
            return b1.remainder(b2).setScale(scale, RoundingMode.HALF_UP).toString();
        }
    }

    /**
     * 除法运算，并且计算除后剩下的余数
     * @param v1 被除数
     * @param v2 除数
     * @return 按精度四舍五入后的余数
     */
    public static BigDecimal remainderDecimal(BigDecimal v1, BigDecimal v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        } else {
            return v1.remainder(v2).setScale(scale, RoundingMode.HALF_UP);
        }
    }

    /**
     * 判断是否大于
     * @param v1 字符串型-比较数据
     * @param v2 字符串型-被比较数据
     * @return v1 是否大于 v2
     */
    public static boolean isGreaterThan(String v1, String v2) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.compareTo(b2) > 0;
    }
    
    /**
     * 格式化数量
     * @param number 数量
     * @return 格式化后的字符串
     */
    public static String formatCount(long number) {
        if (number <= 0) {
            return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        } else if (number < 10000) {
            return String.valueOf(number);
        } else {
            // 转换为万，保留1位小数
            double countInWan = (double) number / 10000;
            return new BigDecimal(countInWan).setScale(1, RoundingMode.HALF_UP).doubleValue() + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
    }
    
    /**
     * 四舍五入处理
     *
     * @param value 需要处理的值
     * @param scale 小数位数
     * @return 处理后的值
     */
    public static double roundDouble(double value, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        } else {
            BigDecimal b = new BigDecimal(Double.toString(value));
            return b.setScale(scale, RoundingMode.HALF_UP).doubleValue();
        }
    }

    /**
     * 字符串数值四舍五入处理
     *
     * @param value 需要处理的值
     * @param scale 小数位数
     * @return 处理后的字符串
     */
    public static String roundString(String value, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        } else {
            BigDecimal b = new BigDecimal(value);
            return b.setScale(scale, RoundingMode.HALF_UP).toString();
        }
    }
    
    /**
     * 格式化数字字符串
     */
    public static String formatStringNumber(String number) {
        try {
            DecimalFormat df = new DecimalFormat(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            // 先转换为double（注意精度问题）
            double value = Double.parseDouble(number);
            return df.format(value);
        } catch (NumberFormatException e) {
            // 如果解析失败，返回原值
            return number;
        }
    }

    /**
     * 格式化数字，转换为字符串 v1+v2
     * @param v1 数字
     * @param v2 数字
     * @return 两个参数的和
     */
    public static String addAndFormat(String v1, String v2) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        BigDecimal sum = b1.add(b2);

        DecimalFormat df = new DecimalFormat(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        return df.format(sum.doubleValue());
    }
    
    /**
     * 格式化数值
     *
     * @param value 需要格式化的值
     * @return 格式化后的字符串
     */
    public static String formatValue(double value) {
        return formatNumber(value);
    }
}
