/*
 * Wraps BigDecimal to give decimal-exact arithmetic, rounding and formatting over doubles, strings
 * and BigDecimals, plus random-number and count-display helpers. Double inputs pass through
 * Double.toString, so 0.1 enters as the decimal 0.1 rather than its binary expansion, while string
 * inputs go straight to the BigDecimal constructor and throw NumberFormatException when not
 * numeric. Methods taking a scale round HALF_UP, and most reject a negative scale with an
 * exception.
 */
package com.syvetor.gzsyhsdk.util;

import com.syvetor.vipgift.StringDecryptor;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class DecimalMath {

    /**
     * Ten digits after the point, used by the two default division helpers; for example 1 divided
     * by 3 gives 0.3333333333.
     */
    private static final int DEFAULT_SCALE = 10;

    public static double divideDefault(double numerator, double denominator) {
        return divideRounded(numerator, denominator, DEFAULT_SCALE);
    }

    public static String divideDefaultString(String numerator, String denominator) {
        return divideToString(numerator, denominator, DEFAULT_SCALE);
    }

    /**
     * Rounding the quotient to scale digits lets a non-terminating result such as 2/3 at scale 2
     * become 0.67 instead of throwing ArithmeticException; a zero denominator still throws.
     */
    public static double divideRounded(double numerator, double denominator, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(new byte[]{},new byte[]{}));
        }
        return new BigDecimal(Double.toString(numerator))
                .divide(new BigDecimal(Double.toString(denominator)), scale, RoundingMode.HALF_UP)
                .doubleValue();
    }

    /**
     * The result string keeps trailing zeros, so "1" divided by "4" at scale 3 gives "0.250".
     */
    public static String divideToString(String numerator, String denominator, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(new byte[]{},new byte[]{}));
        }
        return new BigDecimal(numerator)
                .divide(new BigDecimal(denominator), scale, RoundingMode.HALF_UP)
                .toString();
    }

    public static int randomInt(int maxValue) {
        return randomIntInRange(0, maxValue);
    }

    /**
     * Math.random() is below 1, so the product stays below the range width plus one and truncation
     * yields minValue to maxValue inclusive; with 0 and 9 the width is 10 and results run 0 to 9.
     */
    public static int randomIntInRange(int minValue, int maxValue) {
        if (maxValue == minValue) {
            return maxValue;
        } else {
            return (int) (Math.random() * (maxValue - minValue + 1) + minValue);
        }
    }

    /**
     * The count is shown in ten-thousands to one decimal followed by a decrypted suffix, so 12345
     * becomes 1.2345 and then 1.2.
     */
    public static String formatCount(long count) {
        if (count <= 0) {
            return StringDecryptor.decrypt(new byte[]{},new byte[]{});
        } else if (count < 10000) {
            return String.valueOf(count);
        } else {
            BigDecimal db = new BigDecimal(count / 10000.0);
            db = db.setScale(1, BigDecimal.ROUND_HALF_UP);
            return db.doubleValue() + StringDecryptor.decrypt(new byte[]{},new byte[]{});
        }
    }

    /**
     * Subtracts exactly and only then rounds; "5.555" minus "1" at scale 2 gives "4.56".
     */
    public static String subtractToString(String num1, String num2, int scale) {
        return new BigDecimal(num1)
                .subtract(new BigDecimal(num2))
                .setScale(scale, BigDecimal.ROUND_HALF_UP)
                .toString();
    }

    public static String roundToScale(String value, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(new byte[]{},new byte[]{}));
        }
        return new BigDecimal(value).setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * The remainder takes the sign of num1 and is then padded or rounded to scale, so "7.5" and
     * "2" at scale 2 give "1.50"; a zero divisor throws ArithmeticException.
     */
    public static String remainderToString(String num1, String num2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(new byte[]{},new byte[]{}));
        }
        return new BigDecimal(num1)
                .remainder(new BigDecimal(num2))
                .setScale(scale, BigDecimal.ROUND_HALF_UP)
                .toString();
    }

    public static BigDecimal remainderBig(BigDecimal num1, BigDecimal num2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(new byte[]{},new byte[]{}));
        }
        return num1.remainder(num2).setScale(scale, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * Going through decimal strings makes 0.1 + 0.2 give 0.3 rather than 0.30000000000000004
     * before converting back to the nearest double.
     */
    public static double addDouble(double num1, double num2) {
        BigDecimal b1 = new BigDecimal(Double.toString(num1));
        BigDecimal b2 = new BigDecimal(Double.toString(num2));
        return b1.add(b2).doubleValue();
    }

    public static double subtractDouble(double num1, double num2) {
        BigDecimal b1 = new BigDecimal(Double.toString(num1));
        BigDecimal b2 = new BigDecimal(Double.toString(num2));
        return b1.subtract(b2).doubleValue();
    }

    public static double multiplyDouble(double num1, double num2) {
        BigDecimal b1 = new BigDecimal(Double.toString(num1));
        BigDecimal b2 = new BigDecimal(Double.toString(num2));
        return b1.multiply(b2).doubleValue();
    }

    /**
     * The product becomes a double before roundDouble reparses it, so 1.005 times 1 at scale 2
     * gives 1.01.
     */
    public static double multiplyRounded(double num1, double num2, int scale) {
        BigDecimal b1 = new BigDecimal(Double.toString(num1));
        BigDecimal b2 = new BigDecimal(Double.toString(num2));
        double result = b1.multiply(b2).doubleValue();
        return roundDouble(result, scale);
    }

    /**
     * Reading the value through Double.toString avoids the binary error of new BigDecimal(double),
     * so 2.675 at scale 2 rounds to 2.68 rather than 2.67.
     */
    public static double roundDouble(double value, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(new byte[]{},new byte[]{}));
        } else {
            java.math.BigDecimal b = new java.math.BigDecimal(Double.toString(value));
            return b.setScale(scale, java.math.BigDecimal.ROUND_HALF_UP).doubleValue();
        }
    }

    /**
     * A new DecimalFormat is built from a decrypted pattern on each call, so no formatter instance
     * is shared between callers.
     */
    public static String formatNumber(double value) {
        return new DecimalFormat(StringDecryptor.decrypt(new byte[]{},new byte[]{})).format(value);
    }

    public static String formatNumberString(double value) {
        return formatNumber(value);
    }

    /**
     * Text that Double.parseDouble rejects comes back unchanged instead of throwing; a null
     * argument raises NullPointerException, which is not caught.
     */
    public static String formatParsedNumber(String numberString) {
        try {
            double value = Double.parseDouble(numberString);
            return new DecimalFormat(StringDecryptor.decrypt(new byte[]{},new byte[]{})).format(value);
        } catch (NumberFormatException e) {
            return numberString;
        }
    }

    public static String addAndFormat(String num1, String num2) {
        BigDecimal b1 = new BigDecimal(num1);
        BigDecimal b2 = new BigDecimal(num2);
        double result = b1.add(b2).doubleValue();
        return new DecimalFormat(StringDecryptor.decrypt(new byte[]{},new byte[]{})).format(result);
    }

    /**
     * A negative scale is signalled with the checked IllegalAccessException, so callers must catch
     * or declare it.
     */
    public static String addScaledString(String num1, String num2, int scale) throws IllegalAccessException {
        if (scale < 0) {
            throw new IllegalAccessException(StringDecryptor.decrypt(new byte[]{},new byte[]{}));
        }
        BigDecimal b1 = new BigDecimal(num1);
        BigDecimal b2 = new BigDecimal(num2);
        BigDecimal result = b1.add(b2);
        return result.setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * For example "1.25" times "3" at scale 1 gives "3.8", since 3.75 rounds HALF_UP.
     */
    public static String multiplyToString(String num1, String num2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(new byte[]{},new byte[]{}));
        }
        return new BigDecimal(num1)
                .multiply(new BigDecimal(num2))
                .setScale(scale, BigDecimal.ROUND_HALF_UP)
                .toString();
    }

    public static BigDecimal addBig(String num1, String num2) {
        return new BigDecimal(num1).add(new BigDecimal(num2));
    }

    public static BigDecimal subtractBig(String num1, String num2) {
        return new BigDecimal(num1).subtract(new BigDecimal(num2));
    }

    public static BigDecimal multiplyBig(String num1, String num2) {
        return new BigDecimal(num1).multiply(new BigDecimal(num2));
    }

    /**
     * compareTo ignores scale, so "2.0" against "2.00" counts as equal and returns false.
     */
    public static boolean isGreaterThan(String num1, String num2) {
        return new BigDecimal(num1).compareTo(new BigDecimal(num2)) > 0;
    }
}
