/*
 * Splits a millisecond duration into whole days, hours, minutes and seconds and joins them with
 * separators from StringDecryptor. formatBetween passes it the gap between two dates.
 */
package com.syvetor.basis.utils.date;

import com.syvetor.vipgift.StringDecryptor;

import java.util.Date;

public class DateUtils2 {
    private DateUtils2(){}

    public static String formatDuration(long durationMillis) {
        // For example, 90,061,000 ms gives 1 day, 1 hour, 1 minute and 1 second. Leftover
        // milliseconds are dropped, and a negative input gives negative parts.
        long days = durationMillis / (1000 * 60 * 60 * 24);
        long hours = (durationMillis % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (durationMillis % (1000 * 60 * 60)) / (1000 * 60);
        long seconds = (durationMillis % (1000 * 60)) / 1000;
        return days + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + hours + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + minutes + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + seconds + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    public static String formatBetween(Date start, Date end) {
        // If end is before start, the duration is negative.
        long duration = end.getTime() - start.getTime();
        return formatDuration(duration);
    }
}
