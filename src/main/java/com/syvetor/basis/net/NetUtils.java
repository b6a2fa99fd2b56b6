/*
 * Helpers that build request URLs, common parameters and request bodies for the API clients.
 * buildUrl joins host, service name and path in that order, although its arguments list the path
 * first. getCommonParams gathers device, channel, package, version and build fields into a new
 * JSONObject that callers extend, and buildRequestBody turns that object into JSON text.
 */
package com.syvetor.basis.net;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.syvetor.basis.utils.channel.ChannelManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：接口地址拼接、公共参数与请求体
 */
public class NetUtils {

    /**
     * 地址 = 服务器地址 + 服务名 + 接口路径
     */
    public static String buildUrl(String host, String path, String serviceName, boolean test) {
        // Plain concatenation, so the slashes must come from the parts: host + "/stat" +
        // "/online-duration" gives host/stat/online-duration.
        return host + serviceName + path;
    }

    public static String buildUrl(String path, String serviceName, boolean test) {
        // ServerHost picks the host according to the test flag.
        return buildUrl(ServerHost.getBaseUrl(test), path, serviceName, test);
    }

    /**
     * 每个请求都带上的设备与应用信息，业务字段在此基础上追加
     */
    public static JSONObject getCommonParams(Context context) {
        JSONObject params = new JSONObject();
        try {
            // The first call may read or create the stored device id, as DeviceIdentity does.
            params.put("deviceId", DeviceIdentity.getDeviceId(context));
            params.put("channel", ChannelManager.getChannelId(context));
            params.put("packageName", context.getPackageName());
            try {
                // If the package is not found, only versionName and versionCode are left out;
                // every other field is still filled.
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                params.put("versionName", info.versionName);
                params.put("versionCode", info.versionCode);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            params.put("brand", Build.BRAND);
            params.put("model", Build.MODEL);
            params.put("osVersion", Build.VERSION.RELEASE);
            // Milliseconds at the moment the parameters are built, not when the request is sent.
            params.put("timestamp", System.currentTimeMillis());
        } catch (JSONException ignored) {
        }
        return params;
    }

    /**
     * 请求体为参数的 JSON 文本
     */
    public static String buildRequestBody(JSONObject params, boolean test) {
        return params.toString();
    }
}
