/*
 * Static Android device helpers: ROM identification, screen and bar sizes, network state, locale
 * and SIM data, clipboard access and reflective system-property reads. The ROM checks ask
 * RomDetector once and keep the answer in nullable Boolean fields, so the first result holds for
 * the life of the process. The status bar height and the device ID are cached in static fields the
 * same way. Most lookups catch their own exceptions and return an empty, null or default value
 * instead of throwing. getSystemProperty chains isSpecialPlatform, getSystemPropertyOrDefault and
 * execCommand, and tries each source only when the one before gave nothing.
 */
package com.syvetor.basis.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.syvetor.basis.constants.AppConstants;
import com.syvetor.basis.rom.checker.RomDetector;
import com.syvetor.basis.rom.checker.Rom;
import com.syvetor.basis.utils.qmui.DeviceHelper;
import com.syvetor.basis.utils.statusbar.StatusBarUtils;
import com.syvetor.vipgift.StringDecryptor;
import com.sensorsdata.analytics.android.sdk.SALog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The ROM_TYPE codes are what getRomType returns, but that method only ever produces MIUI,
 * COLOROS, FUNTOUCH or OTHER.
 */
public class DeviceUtils {
    /**
     * mi
     */
    public static final int ROM_TYPE_MIUI = 5;
    /**
     * emui
     */
    public static final int ROM_TYPE_EMUI = 4;

    /**
     * Funtouch
     */
    public static final int ROM_TYPE_FUNTOUCH = 3;


    /**
     * other
     */
    public static final int ROM_TYPE_OTHER = 1;

    public static final int ROM_TYPE_COLOROS = 2;

    /**
     * harmonyOS
     */
    public static final int ROM_TYPE_HARMONYOS = 6;

    private static String emptyText = "";

    /**
     * -1 means not yet computed. A value of 0 or below from the activity-based source triggers the
     * reflective fallback. If that also fails, the cache holds 0 and later calls return 0 without
     * retrying. If no top activity existed, it stays at -1 and the next call tries again.
     */
    private static int statusBarHeightCache = -1;
    /**
     * Null means not yet detected. After the first call it holds true or false. The fields have no
     * synchronisation, so concurrent first calls may each run detection and store the same answer.
     */
    private static Boolean isMiuiCache = null;
    private static Boolean isEmuiCache = null;
    private static Boolean isFuntouchCache = null;
    private static Boolean isColorOsCache = null;
    private static Boolean isHarmonyOsCache = null;

    /**
     * Stays null until a permitted read succeeds, so getDeviceId keeps retrying the read while it
     * is null.
     */
    private static String deviceIdCache = null;


    /**
     *  RomDetector 版本检测
     */
    public static boolean isMiui() {

        // The cache check comes first, so RomDetector.detect runs at most once after any result
        // has been stored.
        if (isMiuiCache != null) {
            return isMiuiCache;
        }
        try {
                if (RomDetector.detect() == Rom.MIUI) {//缓存，避免多次查询系统属性
                    isMiuiCache = true;
                    return true;
                }


        } catch (Throwable e) {
        }
        // Reached both when the ROM differs and when detect threw, so a failed detection is also
        // remembered as false.
        isMiuiCache = false;
        return false;
    }

    /**
     *  RomDetector 版本检测
     */
    public static boolean isEmui() {
        if (isEmuiCache != null) {
            return isEmuiCache;
        }
        try {
                if (RomDetector.detect() == Rom.EMUI) {//缓存，避免多次查询系统属性
                    isEmuiCache = true;
                    return true;
                }


        } catch (Throwable e) {
        }

        // As in isMiui, a throw inside detect ends here and caches false permanently.
        isEmuiCache = false;
        return false;
    }

    public static String getSystemVersion() {
        String version = Build.VERSION.RELEASE;
        // Returns a decrypted fallback only when Build.VERSION.RELEASE is null.
        return version == null ? StringDecryptor.decrypt(new byte[]{}, new byte[]{}) : version;
    }

public static int getNavigationBarHeight(Context context) {

    // 只有资源存在时才读取高度
    if (context.getResources().getIdentifier(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{})) != 0) {
        // Repeats the same lookup to get the id that the guard already proved is non-zero.
        int resourceId = context.getResources().getIdentifier(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    return 0;
}

    public static String getSystemProperty() {

        String model = null;
        // Off the special platform, nothing is read and the method returns null.
        if (DeviceUtils.isSpecialPlatform()) {
            model = getSystemPropertyOrDefault(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), "");
            // The reflective property read comes first, and the external command runs only when it
            // gave an empty value. execCommand can itself return null, so callers must accept
            // null.
            if (TextUtils.isEmpty(model)) {
                model = execCommand(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            }
        }
        return model;
    }

    public static int getStatusBarHeight(Context context) {

        if (statusBarHeightCache != -1) {//减少重复运算
            return statusBarHeightCache;
        }


        // The top activity is needed because StatusBarUtils measures against an activity. With no
        // foreground activity, only the reflective path below can fill the cache.
        Activity activity = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
        if (activity != null) {
            statusBarHeightCache = StatusBarUtils.getStatusBarHeight(activity);
        }


        // Trace: if StatusBarUtils returned 0, or the cache is still -1 because there was no
        // activity, the reflective path runs. If StatusBarUtils returned 72, this block is skipped
        // and 72 is cached.
        if (statusBarHeightCache <= 0) {//没通过上面方法获取
            try {
                // Loads a class by its decrypted name, creates an instance, and reads a field from
                // it. The field's string form is parsed as a dimension resource id. A missing
                // class, missing field or non-numeric value lands in the catch and leaves the
                // cache unchanged.
                Class<?> dimenClass = Class.forName(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                Object instance = dimenClass.newInstance();

                Field field = dimenClass.getField(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));

                int resourceId = Integer.parseInt(field.get(instance).toString());
                statusBarHeightCache = context.getResources().getDimensionPixelSize(resourceId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        return statusBarHeightCache;
    }

    public static boolean isColorOs() {

        if (isColorOsCache != null) {
            return isColorOsCache;
        }

        try {
                if (RomDetector.detect() == Rom.ColorOS) {//缓存，避免多次查询系统属性
                    isColorOsCache = true;
                    return true;
                }

        } catch (Throwable e) {
        }

        // As with the other ROM checks, a failed or negative detection is cached as false.
        isColorOsCache = false;
        return false;
    }


    public static boolean isWifiConnected(Context context) {
        // Stays false for a null context, a missing service, no active network, or a connected
        // network that is not TYPE_WIFI.
        boolean networkAvailable = false;
        try {

            if (context != null) {
                ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                if (connectivity != null) {
                    NetworkInfo info = connectivity.getActiveNetworkInfo();
                    if (info != null && info.isConnected()) {
                        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                            networkAvailable = true;
                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return networkAvailable;
    }

    public static String getNetworkType(Context context) {

        // An empty result means no active network. It is also returned when an exception happens
        // before any label is assigned.
        String networkType = ""; // 没网络

        try {
            ConnectivityManager connect = (ConnectivityManager) context.getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));

            // If getSystemService returned null, this throws NullPointerException, which is caught
            // below, so the method returns "".
            NetworkInfo activeNetworkInfo = connect.getActiveNetworkInfo();
            if (null == activeNetworkInfo)
                return "";
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                networkType = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                int type = activeNetworkInfo.getSubtype();
                // Mobile subtypes fall into three labels. HSDPA, UMTS, EVDO_0, EVDO_A, HSPA and
                // HSUPA share one label. GPRS, EDGE, CDMA, 1xRTT and IDEN share a second. Every
                // other subtype, including ones not listed, takes the default label.
                switch (type) {
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                        networkType = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                        break;

                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        networkType = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                        break;

                    default:
                        networkType = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                        break;
                }
            } else {
                // Any active network that is neither wifi nor mobile gets its own label.
                networkType = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return networkType;
    }

    public static boolean isVendorBrandOne() {
        // True when either the manufacturer or the brand matches the decrypted value, ignoring
        // case.
        if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(Build.MANUFACTURER) || StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(Build.BRAND)) {
            return true;
        }
        return false;
    }

    public static String getCountryCode(Context context) {
        String result = null;

        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            if (tm != null) {
                // The SIM country ISO is lowercased. Without a SIM it can be empty, which the
                // check below treats the same as null.
                result = tm.getSimCountryIso().toLowerCase();
            }
        } catch (Throwable ignore) {
        }
        if (result == null || result.equals("")) {
            // Trace: a SIM country of "" and a default locale of en_US gives "us".
            result = Locale.getDefault().getCountry().toLowerCase();
        }

        return result;
    }

    public static boolean isNetworkAvailable(Context context) {
        boolean networkAvailable = false;
        try {
            if (context != null) {
                // The service is looked up through the application context rather than the context
                // passed in.
                ConnectivityManager connectivity = (ConnectivityManager) context.getApplicationContext().getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));

                if (connectivity != null) {
                    NetworkInfo info = connectivity.getActiveNetworkInfo();
                    if (info != null && info.isConnected()) {
                        networkAvailable = true;
                    }
                }
            }
        } catch (NoSuchFieldError e) {
            e.printStackTrace();
        }
        return networkAvailable;
    }

    public static boolean isAnyKnownRom() {
        // Evaluated left to right and returns true on the first DeviceHelper check that matches.
        return DeviceHelper.isMiui()
                || DeviceHelper.isFlyme()
                || DeviceHelper.isMeizu()
                || DeviceHelper.isVivo()
                || DeviceHelper.isXiaomi()
                || DeviceHelper.isHuawei()
                || DeviceHelper.isOppo();
    }

    public static String getLocaleString(Context context) {
        String result = null;
        // The language always comes from the default locale. The country comes from the SIM when
        // one is present, and otherwise from the locale.
        Locale local = Locale.getDefault();
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            if (tm != null) {
                result = tm.getSimCountryIso();
                if (result != null && !result.equals("")) {
                    // Joins the lowercased language and SIM country through a decrypted format
                    // pattern.
                    result = String.format(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), local.getLanguage().toLowerCase(), result.toLowerCase());
                }
            }
        } catch (Throwable e) {
        }

        if (result == null || result.equals("")) {
            // Fallback when there is no telephony service, an empty SIM country, or an exception:
            // the locale's own country is used instead.
            result = String.format(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), local.getLanguage().toLowerCase(), local.getCountry().toLowerCase());
        }

        return result == null ? StringDecryptor.decrypt(new byte[]{}, new byte[]{}) : result;
    }

    public static String getComponentId(Context context) {
        // The context is ignored, and the product constant is returned as is.
        return AppConstants.PRODUCT_ID;
    }

    public static boolean isVendorBrandTwo() {
        if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(Build.MANUFACTURER) || StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(Build.BRAND)) {
            return true;
        }
        return false;
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context
                .getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        // Uses the text-only setter of android.content.ClipboardManager. A null service here
        // throws to the caller, since nothing is caught.
        clipboard.setText(text);
    }

    /**
     * Reflectively calls a static single-String method on a class named by decrypted text. The
     * class object is passed as the receiver, which reflection ignores for static methods. A null
     * or empty result, or any Throwable, yields defaultValue.
     */
    private static String getSystemPropertyOrDefault(String key, String defaultValue) {
        String value = defaultValue;
        try {
            Class<?> clas = Class.forName(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            Method m = clas.getDeclaredMethod(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), String.class);
            value = (String) m.invoke(clas, key);
            if (TextUtils.isEmpty(value)) {
                value = defaultValue;
            }
        } catch (Throwable e) {
        }
        return value;
    }

    public static boolean isHarmonyOs() {
        if (isHarmonyOsCache != null) {
            return isHarmonyOsCache;
        }
        try {
                if (RomDetector.detect() == Rom.HarmonyOS) {//缓存，避免多次查询系统属性
                    isHarmonyOsCache = true;
                    return true;
                }
        } catch (Throwable e) {
        }
        isHarmonyOsCache = false;
        // Like the other ROM checks, a detection that throws is cached as false.
        return false;
    }

    public static boolean isVendorBrandThree() {
        if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(Build.MANUFACTURER) || StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(Build.BRAND)) {
            return true;
        }
        return false;
    }

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        // Width in pixels of the default display, read through the legacy Display accessor.
        return wm.getDefaultDisplay().getWidth();
    }

    public static void setViewHeightToStatusBar(Context context, View view) {
        // Below KITKAT the view is left untouched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            int statusBarHeight = DeviceUtils.getStatusBarHeight(context);
            // A view whose layout params are still null, typically before it is added to a parent,
            // keeps its height.
            if (lp != null) {
                lp.height = statusBarHeight;
                view.setLayoutParams(lp);
            }
        }
    }

    public static void requestRuntimePermission(Activity activity) {
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Requests the permission only when it is not yet granted, using request code 0. The
            // outcome arrives in the activity's permission result callback.
            if (ContextCompat.checkSelfPermission(activity.getApplicationContext(), StringDecryptor.decrypt(new byte[]{}, new byte[]{})) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, new String[]{StringDecryptor.decrypt(new byte[]{}, new byte[]{})}, 0);
                }

        }
    }

    public static String execCommand(String command) {
        String result = null;
        BufferedReader reader = null;
        InputStreamReader inputStreamReader = null;
        try {
            // Only standard output is read, and the process is never waited on, so the result is
            // whatever the command printed before its stream closed.
            Process process = Runtime.getRuntime().exec(command);
            inputStreamReader = new InputStreamReader(process.getInputStream());
            reader = new BufferedReader(inputStreamReader);

            StringBuilder builder = new StringBuilder();
            String line;
            // Lines are appended without separators, so output lines "a" and "b" give "ab". Any
            // failure leaves result null.
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            result = builder.toString();
        } catch (Throwable e) {

        }
        // Closing the BufferedReader already closes the wrapped reader. The second close below is
        // harmless.
        if (reader != null) {
            try {
                reader.close();
            } catch (Throwable e) {

            }
        }
        if (inputStreamReader != null) {
            try {
                inputStreamReader.close();
            } catch (IOException e) {

            }
        }
        return result;

    }


    public static String getSimOperator(Context context) {
        // The decrypted default is kept for a null context, a missing service, or a throwing call.
        String simOperator = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        if (context != null) {
            try {
                simOperator = ((TelephonyManager) context.getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))).getSimOperator();
            } catch (Throwable e) {
            }
        }
        return simOperator;
    }

    public static String getScreenSize(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // Width and height in pixels from the default display's metrics, joined by a decrypted
        // separator.
        return width + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + height;
    }

    public static String getTimeZoneName() {
        TimeZone timeZone = TimeZone.getDefault();
        // The daylight flag is false, so the short standard-time name is returned even while
        // daylight time is in effect.
        return timeZone.getDisplayName(false, TimeZone.SHORT);
    }


    /**
     * Returns "" on Android Q and later, or when the AdSettings flag is on; both checks come
     * before the cache. Otherwise it returns the cached ID. Without the permission it returns null
     * and does not cache, so a later call after the grant can succeed.
     */
    @SuppressLint("MissingPermission")
    public static String getDeviceId(Context context) {
        // 设备唯一标识码
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q
                || AdSettings.getInstance().isExtraFlagOn()) {
            return "";
        }
        if (deviceIdCache != null){
            return deviceIdCache;
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        if (telephonyManager != null && ContextCompat.checkSelfPermission(context, StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                == PackageManager.PERMISSION_GRANTED) {
            deviceIdCache = telephonyManager.getDeviceId();
        }
        return deviceIdCache;
    }

    public static boolean isFuntouchOs() {
        if (isFuntouchCache != null) {
            return isFuntouchCache;
        }
        try {
                if (RomDetector.detect() == Rom.FuntouchOS) {//缓存，避免多次查询系统属性
                    isFuntouchCache = true;
                    return true;
                }
        } catch (Throwable e) {
        }

        // A throw from detect is remembered as false, as in the other ROM checks.
        isFuntouchCache = false;
        return false;
    }

    private static String getSystemPropertyByMethod(String key, String defaultValue) {
        String value = defaultValue;
        try {
            Class<?> clazz = Class.forName(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            Method get = clazz.getMethod(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), String.class, String.class);
            value = (String) (get.invoke(clazz, key, defaultValue));
        } catch (Exception e) {

        }
        return value;
    }

    public static int getRomType() {
        // Order decides ties. A device for which both isMiui and isOppo are true is reported as
        // MIUI.
        if (DeviceHelper.isMiui()) {
            return ROM_TYPE_MIUI;
        }
        if (DeviceHelper.isOppo()) {
            return ROM_TYPE_COLOROS;
        }
        if (DeviceHelper.isVivo()) {
            return ROM_TYPE_FUNTOUCH;
        }
        return ROM_TYPE_OTHER;
    }

    public static boolean isSpecialPlatform() {
        boolean specialPlatform = false;
        try {
            // Reflectively invokes a no-argument static method named by decrypted text and
            // compares its string form, ignoring case, with a decrypted value. A null return gives
            // false. Any Throwable is logged through SALog and also gives false.
            Class<?> cls = Class.forName(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            Method method = cls.getMethod(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            Object obj = method.invoke(cls);
            if (obj == null) {
                specialPlatform = false;
            } else {
                specialPlatform = StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(obj.toString());
            }

        } catch (Throwable th) {
            SALog.i(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), th.getMessage());
        }
        return specialPlatform;
    }

    public static CharSequence getClipboardText(Context context) {
        CharSequence text = null;
        try {
            // Returns null when the clipboard is empty or holds no text, or when the service
            // lookup or read fails.
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            // 粘贴板管理器是否有内容
            text = clipboardManager.getText();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return text;
    }

    public static String getTimeZoneId() {
        TimeZone timeZone = TimeZone.getDefault();
        // The zone identifier, such as "America/New_York", as opposed to the display name returned
        // by getTimeZoneName.
        return timeZone.getID();
    }
}
