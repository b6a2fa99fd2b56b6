/*
 * Classifies the app's distribution channel, read through ChannelManager.getChannelId, by
 * comparing it with fixed sets of names produced by StringDecryptor, and maps the build constant
 * AppConstants.DB_VERSION_KEY to derived values. Each group check fetches the channel anew and
 * tests it against its own list, while isInAnyGroup chains the static channelList with the group
 * checks. checkAllConditions combines the version key, the user agreement held by AdSettings,
 * group five membership and the device manufacturer into one gate. hasValidAccount instead depends
 * on the remote flag and the cached splash group. The only shared state is the static fields,
 * which are built once when the class is initialised.
 */
package com.syvetor.basis.utils.channel;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.syvetor.basis.ad.SplashConfigCache;
import com.syvetor.basis.constants.AppConstants;
import com.syvetor.basis.utils.AdSettings;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.vipgift.StringDecryptor;

import java.util.ArrayList;
import java.util.List;

/**
 * All members are static, so callers use the class directly and results depend only on the static
 * fields, the current channel id, the build constants and the settings singletons.
 */
public class ChannelChecker {

    /**
     * Decrypted once at class load; getChannelIds always puts it second in its list, and
     * isTargetChannel compares against it.
     */
    public static final String targetChannel = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    /**
     * Compared by isAlternateChannel with the constant on the left, so a null channel gives false
     * there.
     */
    public static final String alternateChannel = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    /**
     * Compared by isSpecialChannel in the same null-tolerant way as alternateChannel.
     */
    public static final String specialChannel = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    /**
     * Holds the twelve names added by the static block; isInAnyGroup reads it with contains, which
     * uses equals, so a repeated entry changes nothing.
     */
    private static final List<String> channelList = new ArrayList<>();

    static {
        // The static block runs once at class initialisation, before any method can read
        // channelList; the order of the adds does not affect contains.
        channelList.add(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        channelList.add(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        channelList.add(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        channelList.add(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        channelList.add(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        channelList.add(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        channelList.add(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        channelList.add(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        channelList.add(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        channelList.add(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        channelList.add(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        channelList.add(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    /**
     * True when the current channel equals any of the eight names below. equals is called on the
     * fetched channel, so a null channel id would throw NullPointerException here.
     */
    public static boolean isInGroupOne(Context context) {
        String channel = ChannelManager.getChannelId(context);
        // The chained negations are true only when the channel differs from every name; && stops
        // at the first matching name, so later names are not decrypted on that call.
        if (!channel.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) &&
                !channel.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) &&
                !channel.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) &&
                !channel.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) &&
                !channel.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) &&
                !channel.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) &&
                !channel.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) &&
                !channel.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
            return false;
        } else {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String inGroupOneMsg = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String logMsg = inGroupOneMsg + channel;
            return true;
        }
    }

    /**
     * Reads the agreement flag once. Building the string calls isKnownVersionKey, isInGroupFive
     * and isManufacturerMatch once each, and the return expression calls them again.
     */
    public static boolean checkAllConditions(Context context) {
        boolean isAgreed = AdSettings.getInstance().isAgreed();
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String logMsg = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) +
                isKnownVersionKey() +
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}) +
                isAgreed +
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}) +
                isInGroupFive(context) +
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}) +
                isManufacturerMatch();

        // All four must hold. Evaluation stops at the first false, in the order version key,
        // agreement, group five, manufacturer.
        return isKnownVersionKey() &&
                isAgreed &&
                isInGroupFive(context) &&
                isManufacturerMatch();
    }

    /**
     * The constant is on the left, so a null channel id yields false instead of an exception.
     */
    public static boolean isSpecialChannel(Context context) {
        String channel = ChannelManager.getChannelId(context);
        return specialChannel.equals(channel);
    }

    /**
     * Same pattern as isInGroupOne with its own eight names; a null channel id throws.
     */
    public static boolean isInGroupTwo(Context context) {
        String channel = ChannelManager.getChannelId(context);
        if (!channel.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) &&
                !channel.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) &&
                !channel.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) &&
                !channel.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) &&
                !channel.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) &&
                !channel.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) &&
                !channel.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) &&
                !channel.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
            return false;
        } else {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String inGroupTwoMsg = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String logMsg = inGroupTwoMsg + channel;
            return true;
        }
    }

    /**
     * Same pattern with a third list of eight names. isInAnyGroup tries this group second, after
     * channelList.
     */
    public static boolean isInGroupThree(Context context) {
        String channel = ChannelManager.getChannelId(context);
        if (!channel.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) &&
                !channel.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) &&
                !channel.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) &&
                !channel.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) &&
                !channel.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) &&
                !channel.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) &&
                !channel.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) &&
                !channel.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
            return false;
        } else {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String inGroupThreeMsg = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String logMsg = inGroupThreeMsg + channel;
            return true;
        }
    }

    /**
     * True only when the remote flag is on and the splash group is neither null nor empty, since
     * TextUtils.isEmpty treats both as empty. The flag is read before the splash group is checked.
     */
    public static boolean hasValidAccount() {
        boolean isEnabled = AdSettings.getInstance().isRemoteFlagOn();
        return !TextUtils.isEmpty(SplashConfigCache.getInstance().getSplashGroup()) &&
                isEnabled;
    }

    /**
     * Compares DB_VERSION_KEY with seven keys in turn and returns the value paired with the first
     * match, or the fallback on the last line. Because each key is on the left of equals, a null
     * version key reaches the fallback.
     */
    public static String mapVersionKey() {
        String versionKey = AppConstants.DB_VERSION_KEY;
        if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(versionKey)) {
            return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
        if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(versionKey)) {
            return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
        if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(versionKey)) {
            return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
        if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(versionKey)) {
            return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
        if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(versionKey)) {
            return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
        if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(versionKey)) {
            return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
        if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(versionKey)) {
            return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    /**
     * Returns a new two-element list on each call: the value mapChannel derives from the version
     * key, then targetChannel. It uses AppContext.getContext rather than a caller-supplied
     * context.
     */
    public static List<String> getChannelIds() {
        List<String> resultList = new ArrayList<>();
        String mappedChannel = mapChannel(AppContext.getContext());
        resultList.add(mappedChannel);
        resultList.add(targetChannel);
        return resultList;
    }

    /**
     * Same eight-name pattern for group four. It is the last check isInAnyGroup makes.
     */
    public static boolean isInGroupFour(Context context) {
        String channel = ChannelManager.getChannelId(context);
        if (!channel.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) &&
                !channel.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) &&
                !channel.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) &&
                !channel.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) &&
                !channel.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) &&
                !channel.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) &&
                !channel.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) &&
                !channel.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
            return false;
        } else {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String inGroupFourMsg = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String logMsg = inGroupFourMsg + channel;
            return true;
        }
    }

    /**
     * Same eight-name pattern. checkAllConditions also relies on this group, so editing this list
     * changes that gate as well as isInAnyGroup.
     */
    public static boolean isInGroupFive(Context context) {
        String channel = ChannelManager.getChannelId(context);
        if (!channel.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) &&
                !channel.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) &&
                !channel.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) &&
                !channel.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) &&
                !channel.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) &&
                !channel.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) &&
                !channel.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) &&
                !channel.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
            return false;
        } else {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String inGroupFiveMsg = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String logMsg = inGroupFiveMsg + channel;
            return true;
        }
    }

    /**
     * Same seven-way lookup on DB_VERSION_KEY as mapVersionKey, with its own pairs and fallback.
     * First match wins, and the result depends only on that constant.
     */
    public static String mapChannel(Context context) {
        String versionKey = AppConstants.DB_VERSION_KEY;
        if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(versionKey)) {
            return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
        if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(versionKey)) {
            return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
        if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(versionKey)) {
            return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
        if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(versionKey)) {
            return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
        if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(versionKey)) {
            return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
        if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(versionKey)) {
            return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
        if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(versionKey)) {
            return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    /**
     * Tests a single name, with the channel on the left, so a null channel id throws.
     */
    public static boolean isGroupSix(Context context) {
        String channel = ChannelManager.getChannelId(context);
        if (channel.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String inGroupSixMsg = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String logMsg = inGroupSixMsg + channel;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true at the first membership found: channelList, then groups three, five, two, one
     * and four. Each group call fetches the channel id again. The order changes only how much work
     * is done, not the boolean result.
     */
    public static boolean isInAnyGroup(Context context) {
        if (channelList.contains(ChannelManager.getChannelId(context))) {
            return true;
        } else if (isInGroupThree(context)) {
            return true;
        } else if (isInGroupFive(context)) {
            return true;
        } else if (isInGroupTwo(context)) {
            return true;
        } else if (isInGroupOne(context)) {
            return true;
        } else return isInGroupFour(context);
    }

    /**
     * Calls equals on the fetched id, so unlike isAlternateChannel a null channel id throws here.
     */
    public static boolean isTargetChannel(Context context) {
        return ChannelManager.getChannelId(context).equals(targetChannel);
    }

    /**
     * Exact, case-sensitive comparison with Build.MANUFACTURER as the device reports it.
     */
    public static boolean isManufacturerMatch() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(Build.MANUFACTURER);
    }

    public static boolean isAlternateChannel(Context context) {
        return alternateChannel.equals(ChannelManager.getChannelId(context));
    }

    /**
     * True when DB_VERSION_KEY equals any of four keys, checked in order. The keys sit on the
     * left, so a null version key gives false.
     */
    public static boolean isKnownVersionKey() {
        String versionKey = AppConstants.DB_VERSION_KEY;
        if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(versionKey)) {
            return true;
        } else if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(versionKey)) {
            return true;
        } else if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(versionKey)) {
            return true;
        } else return StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(versionKey);
    }

}
