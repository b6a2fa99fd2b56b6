package com.syvetor.gzsyhsdk.util;

import android.text.TextUtils;

import com.syvetor.vipgift.StringDecryptor;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DateFormatter {
    public static final String FALLBACK_DATE_TEXT = StringDecryptor.decrypt(new byte[]{},new byte[]{});
    public static final String DEFAULT_PATTERN = StringDecryptor.decrypt(new byte[]{},new byte[]{});
    private static Map<String, ThreadLocal<SimpleDateFormat>> formatterCache = new HashMap<>();

    /**
     * 时间格式化
     *
     * @param timeInMillis 时间
     * @param pattern      日期格式，为空时使用默认格式
     */
    public static String formatMillis(long timeInMillis, String pattern) {
        String datePattern = TextUtils.isEmpty(pattern) ? DEFAULT_PATTERN : pattern;
        String result = "";
        SimpleDateFormat formatter = getFormatter(datePattern, Locale.getDefault());
        if (formatter == null) return result;
        try {
            result = formatter.format(Long.valueOf(timeInMillis));
        } catch (IllegalArgumentException e) {
        }
        return result;
    }

    /**
     * 日期格式化
     *
     * @param date    日期
     * @param pattern 日期的表现形式
     * @param locale  地区
     * @return 返回格式化后的日期字符串
     */
    public static String formatDate(Date date, String pattern, Locale locale) {
        String datePattern = TextUtils.isEmpty(pattern) ? DEFAULT_PATTERN : pattern;
        String result = "";
        SimpleDateFormat formatter = getFormatter(datePattern, locale);
        if (formatter == null) return result;
        try {
            result = formatter.format(date);
        } catch (IllegalArgumentException e) {

        }
        return result;
    }

    /**
     * 用默认格式格式化日期
     *
     * @param date 需要格式化的日期
     * @return 返回格式化后的日期字符串
     */
    public static String formatWithDefaultPattern(Date date) {
        return formatWithPattern(date, DEFAULT_PATTERN);
    }

    /**
     * 自定义日期的格式
     *
     * @param date    需要做格式化的日期
     * @param pattern 日期的格式 , 如果不传 means 需要使用提供的 default
     * @return 返回格式化后的日期字符串
     */
    public static String formatWithPattern(Date date, String pattern) {
        return formatDate(date, pattern, Locale.getDefault());
    }

    /**
     * 缓存 formatter
     *
     * @param pattern 日期格式
     * @param locale  locale
     * @return SimpleDateFormat
     */
    private static synchronized SimpleDateFormat getFormatter(final String pattern, final Locale locale) {
        final String cacheKey = pattern + locale;
        ThreadLocal<SimpleDateFormat> dateFormatThreadLocal = formatterCache.get(cacheKey);
        if (dateFormatThreadLocal == null) {
            dateFormatThreadLocal = new ThreadLocal<SimpleDateFormat>() {
                @Override
                protected SimpleDateFormat initialValue() {
                    SimpleDateFormat dateFormat = null;
                    try {
                        dateFormat = locale == null ? new SimpleDateFormat(pattern, Locale.getDefault()) : new SimpleDateFormat(pattern, locale);
                    } catch (Exception e) {
                    }
                    return dateFormat;
                }
            };
            if (dateFormatThreadLocal.get() != null) {
                formatterCache.put(cacheKey, dateFormatThreadLocal);
            }
        }
        return dateFormatThreadLocal.get();
    }

    /**
     * Is after fallback date boolean.
     *
     * @param date target date
     * @return true if the date is after the fixed date, otherwise false.
     */
    public static boolean isAfterFallbackDate(Date date) {
        boolean result = false;
        try {
            Date fallbackDate = getFormatter(DEFAULT_PATTERN, Locale.getDefault()).parse(StringDecryptor.decrypt(new byte[]{},new byte[]{}));
            result = date.after(fallbackDate);
        } catch (ParseException e) {
        }
        return result;
    }

    /**
     * 格式化日期
     *
     * @param date   想要被格式化的时间
     * @param locale 地区
     * @return 返回 格式化后的时间字符串
     */
    public static String formatWithLocale(Date date, Locale locale) {
        return formatDate(date, DEFAULT_PATTERN, locale);
    }

    /**
     * 比较固定日期与给定的时间
     *
     * @return true if the fixed date is before the given time, otherwise false.
     */
    public static boolean isBeforeFallbackDate(long milliSeconds) {
        boolean result = false;
        try {
            Date fallbackDate = getFormatter(DEFAULT_PATTERN, Locale.getDefault()).parse(StringDecryptor.decrypt(new byte[]{},new byte[]{}));
            if (fallbackDate == null) return false;
            result = fallbackDate.getTime() < milliSeconds;
        } catch (ParseException e) {
        }
        return result;
    }


}
