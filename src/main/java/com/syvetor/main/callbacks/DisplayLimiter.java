/*
 * Decides whether a configured rule about the first day and the number of uses per day lets an
 * action go ahead, and can record a per-day counter while doing so. checkAndCount reads stored
 * values through AdPreloader and picks the rule whose lastLetter matches the final character of
 * the device ID. It turns today's date into a day number relative to the stored first date and
 * optionally increments that day's counter. It then asks isWithinLimit whether the day and count
 * satisfy the rule. The stored day and count persist between calls; only calls with addCount write
 * them, and a read-only call uses the stored count only when it belongs to today, otherwise
 * treating today's count as zero.
 */
package com.syvetor.main.callbacks;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.syvetor.basis.utils.AdPreloader;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.date.DateUtils3;
import com.syvetor.main.IliilL1.StartInfo;
import com.syvetor.vipgift.StringDecryptor;

import java.util.Date;
import java.util.Iterator;
import java.util.List;
import com.syvetor.basis.net.DeviceIdentity;

/**
 * 按配置的首日/次数规则判断是否满足条件，并记录每日计数
 */
public class DisplayLimiter {

    /**
     * Computed once when the class initializes.
     */
    public static final String cacheKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    /**
     * firstDay 对应 days，firstTime 对应 dailyTimes：0 表示大于 1，1 表示等于 1，2 表示不限制
     */
    public static boolean isWithinLimit(int firstDay, int firstTime, int days, int dailyTimes) {
        // Each code picks one test: 0 needs the value above 1, 1 needs it equal to 1, and 2 skips
        // the test; both tests must pass. For example, (0, 1, 3, 1) gives true, while (1, 0, 1, 1)
        // gives false because the count is not above 1. Any code outside 0 to 2 falls through to
        // false.
        if (firstDay == 0 && firstTime == 0) {
            String logA = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String logB = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            return days > 1 && dailyTimes > 1;
        } else if (firstDay == 0 && firstTime == 1) {
            String logC = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String logD = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            return days > 1 && dailyTimes == 1;
        } else if (firstDay == 0 && firstTime == 2) {
            String logE = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String logF = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            return days > 1;
        } else if (firstDay == 1 && firstTime == 0) {
            String logG = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String logH = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            return days == 1 && dailyTimes > 1;
        } else if (firstDay == 1 && firstTime == 1) {
            String logI = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String logJ = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            return days == 1 && dailyTimes == 1;
        } else if (firstDay == 1 && firstTime == 2) {
            String logK = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String logL = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            return days == 1;
        } else if (firstDay == 2 && firstTime == 0) {
            String logM = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String logN = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            return dailyTimes > 1;
        } else if (firstDay == 2 && firstTime == 1) {
            String logO = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String logP = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            return dailyTimes == 1;
        } else if (firstDay == 2 && firstTime == 2) {
            String logQ = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String logR = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            return true;
        }
        return false;
    }

    /**
     * Returns false on any missing input, unmatched device, failed date comparison or exception.
     * When addCount is true the counter is updated before the check, so the check sees a count
     * that includes this call.
     */
    public static boolean checkAndCount(boolean addCount) {
        AdPreloader preloader = AdPreloader.getInstance(AppContext.getContext());
        // Both values default to -1, so before anything has been stored the first counting call
        // always sees a day change.
        int lastDay = preloader.getInt(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), -1);
        int count = preloader.getInt(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), -1);

        String firstDate = preloader.getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), "");
        String startInfoJson = preloader.getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), "");

        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String logA = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + lastDay + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + count + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + firstDate;
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String logB = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + startInfoJson;
        // Without a first date or a rule list there is nothing to compare against.
        if (TextUtils.isEmpty(firstDate) || TextUtils.isEmpty(startInfoJson)) {
            String logC = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String logD = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            return false;
        }
        try {
            // A parse failure throws and lands in the catch below, which also returns false.
            List<StartInfo> infoList = JSON.parseArray(startInfoJson, StartInfo.class);
            if (infoList == null) {
                String logE = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                String logF = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                return false;
            }
            String userId = DeviceIdentity.getDeviceId(AppContext.getContext());
            if (TextUtils.isEmpty(userId)) {
                String logG = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                String logH = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                return false;
            }
            // The ID cannot be empty here because that case returned just above; the rule is
            // chosen by this single final character.
            String lastLetter = userId.substring(userId.length() - 1);
            Integer matchedDay = null;
            Integer matchedTime = null;
            // The first entry with a matching letter wins; later duplicates are ignored.
            for (StartInfo info : infoList) {
                if (!lastLetter.equals(info.lastLetter)) continue;
                matchedDay = info.firstDay;
                matchedTime = info.firstTime;
                String logK = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                String logL = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + info.lastLetter + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + matchedDay + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + matchedTime;
                break;
            }
            // These stay null when no entry matched this device's letter.
            if (matchedDay == null || matchedTime == null) {
                return false;
            }
            String currentDate = DateUtils3.formatDate(new Date());
            // A result of -1 is treated below as a failed comparison; otherwise 1 is added to form
            // the day number, so a result of 0 means day 1.
            int currentDay = DateUtils3.daysBetween(currentDate, firstDate);
            String logO = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String logP = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + currentDate + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + firstDate + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + currentDay;
            if (currentDay == -1) {
                String logQ = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                String logR = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                return false;
            }

            if (addCount) {
                // Example: if daysBetween gives 0, the day number is 1. With a stored day of 1 and
                // a count of 2, the count becomes 3; a stored day of 4 instead resets to day 1
                // with a count of 1.
                currentDay += 1;
                if (lastDay == currentDay) {
                    count += 1;
                } else {
                    // 天数变化时记录新的天数并重置当日计数
                    preloader.putInt(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), currentDay);
                    lastDay = currentDay;
                    count = 1;
                }
                // The count is written on every counting call but the day only when it changed;
                // apply then saves both together.
                preloader.putInt(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), count);
                preloader.apply();
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                String logS = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + count + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + lastDay;
            } else if (lastDay != currentDay + 1) {
                // 今天尚未计数：按今天的天数和 0 次判断
                lastDay = currentDay + 1;
                // Nothing is written in this branch, so a read-only call leaves the stored state
                // unchanged.
                count = 0;
            }

            // lastDay and count now both describe today; for example, rule (1, 2) passes only
            // while lastDay is 1.
            boolean result = isWithinLimit(matchedDay, matchedTime, lastDay, count);
            String logT = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String logU = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + result;

            return result;
        } catch (Exception e) {
            // The stack trace is printed and the call reports false instead of propagating the
            // exception.
            e.printStackTrace();
            return false;
        }
    }
}
