/*
 * Static helpers around Bugly's CrashReport. initCrashReport builds a UserStrategy with device and
 * version details and limits uploads to the main process using getProcessName. It routes crash
 * handling to a caller-supplied CrashCallback and starts Bugly with an app id read from manifest
 * meta-data. The other methods read the version name, post caught exceptions and trigger test
 * crashes.
 */
package com.syvetor.bugly;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecryptor;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Map;

public class BuglyHelper {
    /**
     * Deliberately triggers Bugly's test ANR so reporting can be checked.
     */
    public static void testAnrCrash() {
        CrashReport.testANRCrash();
    }

    /**
     * @param context      上下文
     * @param channel      当前发布渠道
     * @param deviceId     设备唯一标识
     * @param deviceModel  设备型号
     * @param versionName  版本号
     * @param versionCode  其他版本信息
     * @param isDebug      是否为debug模式
     * @param callback     回调监听
     */
    public static void initCrashReport(Context context, String channel, String deviceId, String deviceModel, String versionName, String versionCode, boolean isDebug, BuglyHelper.CrashCallback callback) {
        try {
            String packageName = context.getPackageName();
            String processName = getProcessName(android.os.Process.myPid());
            // Uploads are allowed when the process name equals the package name or could not be
            // read (null), so a process with a different name does not upload.
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
            //仅主进程上报
            strategy.setUploadProcess(processName == null || processName.equals(packageName));

            strategy.setDeviceID(deviceId);
            strategy.setDeviceModel(deviceModel);

            // The app version is a decrypted format string filled with versionName and then
            // versionCode.
            strategy.setAppVersion(String.format(StringDecryptor.decrypt(new byte[]{},new byte[]{}), versionName, versionCode));
            strategy.setAppPackageName(packageName);


            // Bugly calls this at crash time. Being synchronized on the handler serialises
            // concurrent crashes, and the map the caller returns is handed back to Bugly. callback
            // must not be null.
            strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
                @Override
                public synchronized Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
                    return callback.onCrashHandleStart(crashType, errorType, errorMessage, errorStack);
                }
            });

            // Any exception during setup, including a missing meta-data bundle, is caught and
            // printed, and Bugly is then not initialised.
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            String appId = metaData.getString(StringDecryptor.decrypt(new byte[]{},new byte[]{}));
            CrashReport.initCrashReport(context, appId, isDebug, strategy);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取当前版本号
     *
     * @param context 上下文
     * @return 返回版本名称
     */
    public static String getVersionName(Context context) {
        // Returns versionName on success, null if no PackageInfo comes back, and an empty string
        // if the package is not found.
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (packageInfo == null) {
                return null;
            }
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 返回进程的名字
     *
     * @param pid 进程id
     * @return 进程的名字，读取失败返回 null
     */
    public static String getProcessName(int pid) {
        BufferedReader reader = null;
        String line;
        try {
            // The path is built from a decrypted prefix, the pid and a decrypted suffix, and only
            // the first line is read.
            reader = new BufferedReader(new FileReader(StringDecryptor.decrypt(new byte[]{},new byte[]{}) + pid + StringDecryptor.decrypt(new byte[]{},new byte[]{})));
            line = reader.readLine();
            // An empty file makes readLine return null, which is returned as is; a non-empty line
            // is trimmed first.
            if (!TextUtils.isEmpty(line)) {
                line = line.trim();
            }
            return line;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            // The reader is closed in finally on every path, including the early return.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Deliberately throws a test Java crash through Bugly.
     */
    public static void testJavaCrash() {
        CrashReport.testJavaCrash();
    }

    public static void reportException(Throwable thr) {
        // Posts an exception the app has already caught, so it is reported without crashing.
        CrashReport.postCatchedException(thr);
    }

    /**
     * Deliberately triggers a test native crash through Bugly.
     */
    public static void testNativeCrash() {
        CrashReport.testNativeCrash();
    }

    /**
     * Implemented by the caller of initCrashReport. Its return value becomes the result of Bugly's
     * crash handler.
     */
    public interface CrashCallback {
        /**
         * 捕捉崩溃进行报错
         *
         * @param crashType    崩溃环境
         * @param errorType    出错类型
         * @param errorMessage 出错信息
         * @param errorStack   出错堆栈
         * @return 出错信息
         */
        Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack);
    }

}
