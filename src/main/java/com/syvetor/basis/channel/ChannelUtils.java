/*
 * Reads the channel and extra key-value data stored in the installed APK by locating the APK
 * through the context's ApplicationInfo.sourceDir and handing that file to ChannelReader. Every
 * public lookup starts by resolving that path and returns null as soon as the path is missing or
 * empty, so callers must handle null rather than catch exceptions.
 */
package com.syvetor.basis.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.android.walle.ChannelInfo;

import java.io.File;
import java.util.Map;

/**
 * 读取安装包中由 Walle 写入的渠道信息
 */
public final class ChannelUtils {
    private ChannelUtils() {}

    @Nullable
    public static ChannelInfo getChannelInfo(@NonNull final Context context) {

        // The path is resolved again on every call, and nothing is cached between lookups.
        String apkSourcePath = getApkSourceDir(context);
        if (TextUtils.isEmpty(apkSourcePath)){
            return null;
        }
        return com.syvetor.basis.channel.ChannelReader.get(new File(apkSourcePath));
    }

    @Nullable
    public static String getChannel(@NonNull final Context context) {
        // Passes a null default, so an APK without a channel block gives null.
        return getChannelOrDefault(context, null);
    }

    @Nullable
    public static String getExtraInfo(@NonNull final Context context, @NonNull final String key) {
        Map<String, String> extraInfo = getAllExtraInfo(context);
        // Null here covers both an unreadable path and a missing map, and a present map that lacks
        // the key also gives null, so the caller cannot tell these cases apart.
        if (extraInfo == null) {
            return null;
        }
        return extraInfo.get(key);
    }
    @Nullable
    private static String getApkSourceDir(@NonNull final Context context) {
        try {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            if (applicationInfo == null) {
                return null;
            }
            return applicationInfo.sourceDir;
        } catch (Throwable e) {
            // Any failure from getApplicationInfo is swallowed and reported as a missing path,
            // which the callers turn into a null result.
            return null;
        }
    }
    @Nullable
    public static Map<String, String> getAllExtraInfo(@NonNull final Context context) {
        String apkSourcePath = getApkSourceDir(context);
        if (TextUtils.isEmpty(apkSourcePath)){
            return null;
        }
        return com.syvetor.basis.channel.ChannelReader.getMap(new File(apkSourcePath));
    }
    @Nullable
    public static String getChannelOrDefault(@NonNull final Context context, @NonNull final String defaultChannel) {
        ChannelInfo channelInfo = getChannelInfo(context);
        if (channelInfo == null) {
            // Only a missing ChannelInfo falls back to the default; a ChannelInfo whose channel is
            // null is returned as it is.
            return defaultChannel;
        } else {
            return channelInfo.getChannel();
        }
    }
}
