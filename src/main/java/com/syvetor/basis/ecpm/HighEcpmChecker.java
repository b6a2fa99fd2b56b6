/*
 * Decides whether an ad's eCPM, given as a decimal string, counts as high, using the shared config
 * from SyhConfigProvider. Two rules run in order. The first compares the eCPM with the threshold
 * of the first judge whose range contains the config's videoTimes. The second compares it with the
 * average of the latest ecpmHistory entries, scaled by the compare's beyondPercent. The first rule
 * that passes returns true; a missing config or no passing rule gives false. The debug-only
 * branches build log text and never change the result.
 */
package com.syvetor.basis.ecpm;

import com.syvetor.basis.componentprovider.syh.SyhConfigInfo;
import com.syvetor.basis.componentprovider.syh.SyhConfigProvider;
import com.syvetor.basis.utils.DebugSwitch;
import com.syvetor.vipgift.StringDecryptor;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.List;

public class HighEcpmChecker {

    private static final String logTag = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    /**
     * Either argument may be null, and that rule is then skipped. ecpm must parse as a BigDecimal
     * for a rule to pass, because a parse failure inside each try block is swallowed and only
     * skips that rule.
     */
    public static boolean isHighEcpm(List<HighEcpmJudge> judgeList, HighEcpmCompare compare, String ecpm) {
        if (DebugSwitch.isDebug()) {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            if (judgeList != null) {
                judgeList.toString();
            }
            if (compare != null) {
                compare.toString();
            }
        }

        // Without a config there is no play count and no history, so neither rule can run and the
        // answer is false.
        SyhConfigInfo syhConfigInfo = SyhConfigProvider.getConfigInfo();
        if (syhConfigInfo == null) {
            if (DebugSwitch.isDebug()) {
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            }
            return false;
        }

        StringBuilder configLog = new StringBuilder(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        configLog.append(syhConfigInfo.toString());
        boolean result = false;
        if (judgeList != null) {
            long videoNum = syhConfigInfo.videoTimes;
            for (HighEcpmJudge judgeInfo : judgeList) {
                // Both bounds are inclusive: with videoTimes 5, a judge spanning 3 to 8 matches,
                // and so does one spanning 5 to 5.
                if (judgeInfo.startVideoTimes <= videoNum && videoNum <= judgeInfo.endVideoTimes) {
                    if (DebugSwitch.isDebug()) {
                        StringBuilder sb = new StringBuilder(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                        sb.append(judgeInfo.toString());
                    }
                    try {
                        BigDecimal realEcpm = new BigDecimal(ecpm);
                        BigDecimal minEcpm = new BigDecimal(judgeInfo.ecpm);
                        // Equality counts as high, and compareTo ignores scale, so ecpm "1.5"
                        // against a threshold of "1.50" passes.
                        if (realEcpm.compareTo(minEcpm) >= 0) {
                            if (DebugSwitch.isDebug()) {
                                StringBuilder sb = new StringBuilder(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                            }
                            result = true;
                            return result;
                        }
                    } catch (Exception e) {
                    }
                    // 只按第一个命中的区间判断
                    break;
                }
            }
        }
        if (DebugSwitch.isDebug()) {
            StringBuilder sb = new StringBuilder(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        if (compare != null) {
            String ecpmHistory = syhConfigInfo.ecpmHistory;
            if (ecpmHistory != null) {
                // Each piece of the split history is one past eCPM, oldest first, since the
                // sublist below keeps the tail as the most recent entries.
                List<String> highEcpmList = Arrays.asList(ecpmHistory.split(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
                int recentTimes = compare.recentTimes;
                if (DebugSwitch.isDebug()) {
                    StringBuilder sb = new StringBuilder(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    sb.append(highEcpmList.size());
                }
                // With fewer history entries than recentTimes, the average rule is skipped
                // entirely and the method falls through to false.
                if (highEcpmList.size() >= recentTimes) {
                    if (DebugSwitch.isDebug()) {
                        StringBuilder sb = new StringBuilder(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    }
                    if (highEcpmList.size() > recentTimes) {
                        // Keeps only the last recentTimes entries: history [1, 2, 3, 4, 5] with
                        // recentTimes 3 averages 3, 4 and 5.
                        highEcpmList = highEcpmList.subList(highEcpmList.size() - recentTimes, highEcpmList.size());
                    }
                    BigDecimal highEcpmSum = new BigDecimal(0);
                    for (String highEcpmItem : highEcpmList) {
                        highEcpmSum = highEcpmSum.add(new BigDecimal(highEcpmItem));
                    }
                    try {
                        // divide with a rounding mode keeps the scale of the sum, so whole-number
                        // entries summing to 10 over 3 give 3, not 3.33. With recentTimes 0 the
                        // list is empty, and dividing by zero throws an ArithmeticException that
                        // the catch absorbs.
                        BigDecimal avgEcpm = highEcpmSum.divide(new BigDecimal(highEcpmList.size()), RoundingMode.HALF_UP);
                        // The threshold is the average times beyondPercent times a fixed decoded
                        // factor. A beyondPercent that fails to parse throws here and only skips
                        // this rule.
                        BigDecimal thresholdEcpm = avgEcpm.multiply(new BigDecimal(compare.beyondPercent).multiply(new BigDecimal(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))));
                        if (DebugSwitch.isDebug()) {
                            StringBuilder sb = new StringBuilder(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                            sb.append(thresholdEcpm.toString());
                        }
                        BigDecimal realEcpm = new BigDecimal(ecpm);
                        if (realEcpm.compareTo(thresholdEcpm) >= 0) {
                            if (DebugSwitch.isDebug()) {
                                StringBuilder sb = new StringBuilder(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                            }
                            result = true;
                            return result;
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
        //所有判断都不符合情况下,不是高ecpm
        if (DebugSwitch.isDebug()) {
            StringBuilder sb = new StringBuilder(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        // Still false here, because both rules return as soon as they pass.
        return result;
    }
}
