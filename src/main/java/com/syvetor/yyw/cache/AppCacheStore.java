package com.syvetor.yyw.cache;

import android.text.TextUtils;
import android.text.format.DateUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.syvetor.basis.utils.MmkvHelper;
import com.syvetor.vipgift.StringDecryptor;
import com.syvetor.yyw.bean.AppStartStatsBean;
import com.syvetor.yyw.bean.ClickLimitCacheBean;
import com.syvetor.yyw.bean.InterfereUninstallTimesBean;
import com.syvetor.yyw.bean.OpenAppCacheBean;
import com.syvetor.yyw.bean.RequestWallpaperWidgetBean;
import com.tencent.mmkv.MMKV;

import java.util.List;

/**
 * 程序相关的缓存
 */
public class AppCacheStore {

    private static final String STORE_NAME = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    private static final String APP_START_STATS_KEY = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static void recordAppStart() {
        AppStartStatsBean appStartCacheBean = getAppStartStats();
        if (appStartCacheBean == null) {
            appStartCacheBean = new AppStartStatsBean();
        }
        int todayTimes = appStartCacheBean.userTodayAppStartCount;
        int totalTimes = appStartCacheBean.userTotalAppStartCount;
        if (DateUtils.isToday(appStartCacheBean.insertTimeMiss)) {
            appStartCacheBean.userTodayAppStartCount = todayTimes + 1;
        } else {
            appStartCacheBean.userTodayAppStartCount = 1;
        }

        appStartCacheBean.userTotalAppStartCount = totalTimes + 1;
        appStartCacheBean.insertTimeMiss = System.currentTimeMillis();

        setAppStartStats(appStartCacheBean);
    }

    public static AppStartStatsBean getAppStartStats() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv != null) {
            try {
                String jsonString = mmkv.decodeString(APP_START_STATS_KEY, "");
                if (!TextUtils.isEmpty(jsonString)) {
                    return JSON.parseObject(jsonString, AppStartStatsBean.class);
                }
            } catch (Exception e) {}
        }
        return null;
    }

    private static void setAppStartStats(AppStartStatsBean appStartCacheBean) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return;
        mmkv.encode(APP_START_STATS_KEY, JSON.toJSONString(appStartCacheBean));
    }

    private static final String BOOL_KEY_3 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static boolean isWechatHidden() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return true;
        return mmkv.decodeBool(BOOL_KEY_3, false);
    }

    public static void setWechatHidden(boolean bool) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return;
        mmkv.encode(BOOL_KEY_3, bool);
    }

    private static final String BOOL_KEY_4 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static boolean isWidgetClicked() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return true;
        return mmkv.decodeBool(BOOL_KEY_4, false);
    }

    public static void setWidgetClicked(boolean bool) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return;
        mmkv.encode(BOOL_KEY_4, bool);
    }

    private static final String BOOL_KEY_5 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static boolean areShortcutsCreated() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return false;
        return mmkv.decodeBool(BOOL_KEY_5, false);
    }

    public static void markShortcutsCreated() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return;
        mmkv.encode(BOOL_KEY_5, true);
    }

    private static final String STR_KEY_6 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static String getStr6() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return "";
        return mmkv.decodeString(STR_KEY_6, "");
    }

    public static void setStr6(String str) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return;
        mmkv.encode(STR_KEY_6, str);
    }

    private static final String STR_KEY_7 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static String getStr7() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return "";
        return mmkv.decodeString(STR_KEY_7, "");
    }

    public static void setStr7(String str) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return;
        mmkv.encode(STR_KEY_7, str);
    }

    private static final String STR_KEY_8 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static String getStr8() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return "";
        return mmkv.decodeString(STR_KEY_8, "");
    }

    public static void setStr8(String str) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return;
        mmkv.encode(STR_KEY_8, str);
    }

    private static final String STR_KEY_9 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static String getStr9() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return "";
        return mmkv.decodeString(STR_KEY_9, "");
    }

    public static void setStr9(String str) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return;
        mmkv.encode(STR_KEY_9, str);
    }

    private static final String STR_KEY_10 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static String getStr10() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return "";
        return mmkv.decodeString(STR_KEY_10, "");
    }

    public static void setStr10(String str) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return;
        mmkv.encode(STR_KEY_10, str);
    }

    private static final String STR_KEY_11 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static String getStr11() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return "";
        return mmkv.decodeString(STR_KEY_11, "");
    }

    public static void setStr11(String str) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return;
        mmkv.encode(STR_KEY_11, str);
    }

    private static final String STR_KEY_12 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static String getStr12() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return "";
        return mmkv.decodeString(STR_KEY_12, "");
    }

    public static void setStr12(String str) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return;
        mmkv.encode(STR_KEY_12, str);
    }

    private static final String STR_KEY_13 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static String getStr13() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return "";
        return mmkv.decodeString(STR_KEY_13, "");
    }

    public static void setStr13(String str) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return;
        mmkv.encode(STR_KEY_13, str);
    }

    private static final String STR_KEY_14 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static String getStr14() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return "";
        return mmkv.decodeString(STR_KEY_14, "");
    }

    public static void setStr14(String str) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return;
        mmkv.encode(STR_KEY_14, str);
    }

    private static final String STR_KEY_15 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static String getStr15() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return "";
        return mmkv.decodeString(STR_KEY_15, "");
    }

    public static void setStr15(String str) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return;
        mmkv.encode(STR_KEY_15, str);
    }

    private static final String STR_KEY_16 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static String getStr16() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return "";
        return mmkv.decodeString(STR_KEY_16, "");
    }

    public static void setStr16(String str) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return;
        mmkv.encode(STR_KEY_16, str);
    }

    private static final String STR_KEY_17 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static String getStr17() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return "";
        return mmkv.decodeString(STR_KEY_17, "");
    }

    public static void setStr17(String str) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return;
        mmkv.encode(STR_KEY_17, str);
    }

    private static final String STR_KEY_18 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static String getStr18() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return "";
        return mmkv.decodeString(STR_KEY_18, "");
    }

    public static void setStr18(String str) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return;
        mmkv.encode(STR_KEY_18, str);
    }

    private static final String STR_KEY_19 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static String getStr19() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return "";
        return mmkv.decodeString(STR_KEY_19, "");
    }

    public static void setStr19(String str) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return;
        mmkv.encode(STR_KEY_19, str);
    }

    private static final String STR_KEY_20 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static String getStr20() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return "";
        return mmkv.decodeString(STR_KEY_20, "");
    }

    public static void setStr20(String str) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return;
        mmkv.encode(STR_KEY_20, str);
    }

    private static final String STR_KEY_21 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static String getStr21() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return "";
        return mmkv.decodeString(STR_KEY_21, "");
    }

    public static void setStr21(String str) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return;
        mmkv.encode(STR_KEY_21, str);
    }

    private static final String STR_KEY_22 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static String getStr22() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return "";
        return mmkv.decodeString(STR_KEY_22, "");
    }

    public static void setStr22(String str) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return;
        mmkv.encode(STR_KEY_22, str);
    }

    private static final String STR_KEY_23 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static String getStr23() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return "";
        return mmkv.decodeString(STR_KEY_23, "");
    }

    public static void setStr23(String str) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return;
        mmkv.encode(STR_KEY_23, str);
    }

    private static final String STR_KEY_24 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static String getStr24() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return "";
        return mmkv.decodeString(STR_KEY_24, "");
    }

    public static void setStr24(String enableShortcut) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return;
        mmkv.encode(STR_KEY_24, enableShortcut);
    }

    private static final String STR_KEY_25 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static String getStr25() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return "";
        return mmkv.decodeString(STR_KEY_25, "");
    }

    public static void setStr25(String str) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return;
        mmkv.encode(STR_KEY_25, str);
    }

    private static final String STR_KEY_26 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static String getStr26() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return "";
        return mmkv.decodeString(STR_KEY_26, "");
    }

    public static void setStr26(String str) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return;
        mmkv.encode(STR_KEY_26, str);
    }

    private static final String STR_KEY_27 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static String getStr27() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return "";
        return mmkv.decodeString(STR_KEY_27, "");
    }

    public static void setStr27(String str) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return;
        mmkv.encode(STR_KEY_27, str);
    }

    private static final String STR_KEY_28 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static String getStr28() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return "";
        return mmkv.decodeString(STR_KEY_28, "");
    }

    public static void setStr28(String str) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return;
        mmkv.encode(STR_KEY_28, str);
    }

    private static final String STR_KEY_29 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static String getStr29() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return "";
        return mmkv.decodeString(STR_KEY_29, "");
    }

    public static void setStr29(String str) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return;
        mmkv.encode(STR_KEY_29, str);
    }

    private static final String STR_KEY_30 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static String getStr30() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return "";
        return mmkv.decodeString(STR_KEY_30, "");
    }

    public static void setStr30(String str) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return;
        mmkv.encode(STR_KEY_30, str);
    }

    private static final String STR_KEY_31 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static String getStr31() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return "";
        return mmkv.decodeString(STR_KEY_31, "");
    }

    public static void setStr31(String str) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return;
        mmkv.encode(STR_KEY_31, str);
    }

    private static final String STR_KEY_32 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static String getStr32() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return "";
        return mmkv.decodeString(STR_KEY_32, "");
    }

    public static void setStr32(String str) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return;
        mmkv.encode(STR_KEY_32, str);
    }

    private static final String STR_KEY_33 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static String getStr32_2() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return "";
        return mmkv.decodeString(STR_KEY_33, "");
    }

    public static void setStr32_2(String enableShortcut) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return;
        mmkv.encode(STR_KEY_33, enableShortcut);
    }

    private static final String STR_KEY_34 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static String getStr34() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return "";
        return mmkv.decodeString(STR_KEY_34, "");
    }

    public static void setStr34(String str) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return;
        mmkv.encode(STR_KEY_34, str);
    }

    private static final String BOOL_KEY_35 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static boolean getBool35() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return true;
        return mmkv.decodeBool(BOOL_KEY_35, false);
    }

    public static void setBool35(boolean bool) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return;
        mmkv.encode(BOOL_KEY_35, bool);
    }

    private static final String BOOL_KEY_36 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static boolean getBool36() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return true;
        return mmkv.decodeBool(BOOL_KEY_36, false);
    }

    public static void setBool36() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return;
        mmkv.encode(BOOL_KEY_36, true);
    }

    private static final String STR_KEY_37 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static ClickLimitCacheBean getJson37() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return null;
        try {
            String json = mmkv.decodeString(STR_KEY_37);
            return JSON.parseObject(json, ClickLimitCacheBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void setJson37(ClickLimitCacheBean json) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return;
        try {
            String jsonString = JSON.toJSONString(json);
            mmkv.encode(STR_KEY_37, jsonString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static final String STR_KEY_38 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static ClickLimitCacheBean getJson38() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return null;
        try {
            String json = mmkv.decodeString(STR_KEY_38);
            return JSON.parseObject(json, ClickLimitCacheBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void setJson38(ClickLimitCacheBean json) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return;
        try {
            String jsonString = JSON.toJSONString(json);
            mmkv.encode(STR_KEY_38, jsonString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static final String STR_KEY_39 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static ClickLimitCacheBean getJson39() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return null;
        try {
            String json = mmkv.decodeString(STR_KEY_39);
            return JSON.parseObject(json, ClickLimitCacheBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void setJson39(ClickLimitCacheBean json) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return;
        try {
            String jsonString = JSON.toJSONString(json);
            mmkv.encode(STR_KEY_39, jsonString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static final String STR_KEY_40 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static ClickLimitCacheBean loadClickLimitCache() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) {
            String tag = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String msg = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            return null;
        }
        try {
            String json = mmkv.decodeString(STR_KEY_40);
            ClickLimitCacheBean bean = JSON.parseObject(json, ClickLimitCacheBean.class);
            if (bean != null) {
                String tag = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                String msg = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + bean;
            }
            return bean;
        } catch (Exception e) {
            e.printStackTrace();
            String tag = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String msg = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + e;
            return null;
        }
    }

    public static void saveClickLimitCache(ClickLimitCacheBean json) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return;
        try {
            String tag = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String msg = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + JSON.toJSONString(json);
            String jsonString = JSON.toJSONString(json);
            mmkv.encode(STR_KEY_40, jsonString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static final String INT_KEY_41 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static Boolean getWallpaperEnabled() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return null;
        int value = mmkv.decodeInt(INT_KEY_41, -1); // 默认 -1
        if (value == 1) return true;
        if (value == 0) return false;
        return null;
    }

    public static void setWallpaperEnabled(boolean launch) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return;
        if (launch) {
            mmkv.encode(INT_KEY_41, 1);
        } else {
            mmkv.encode(INT_KEY_41, 0);
        }
    }

    private static final String BOOL_KEY_42 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static boolean getBool42() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return false;
        return mmkv.decodeBool(BOOL_KEY_42, false);
    }

    public static void setBool42(boolean bool) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return;
        mmkv.encode(BOOL_KEY_42, bool);
    }

    private static final String LONG_KEY_43 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static long getLong43() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return 0L;
        return mmkv.decodeLong(LONG_KEY_43, 0L);
    }

    public static void setLong43(long time) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return;
        mmkv.encode(LONG_KEY_43, time);
    }

    private static final String BOOL_KEY_44 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static boolean getBool44() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return false;
        return mmkv.decodeBool(BOOL_KEY_44, false);
    }

    public static void setBool44() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return;
        mmkv.encode(BOOL_KEY_44, true);
    }

    private static final String LONG_KEY_45 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static long getLastPullUpTime() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return 0L;
        return mmkv.decodeLong(LONG_KEY_45, 0L);
    }

    public static void setLastPullUpTime(long time) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return;
        mmkv.encode(LONG_KEY_45, time);
    }

    private static final String LONG_KEY_46 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static long loadSplashTime() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return 0L;
        return mmkv.decodeLong(LONG_KEY_46, 0L);
    }

    public static void saveSplashTime(long time) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return;
        mmkv.encode(LONG_KEY_46, time);
    }

    private static final String STR_KEY_47 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    private static final String LONG_KEY_48 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static long getCooldownStartTime() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return 0L;
        return mmkv.decodeLong(LONG_KEY_48, 0L);
    }

    public static void saveCooldownStartTime(long time) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return;
        mmkv.encode(LONG_KEY_48, time);
    }

    private static final String LONG_KEY_49 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static long getLastElapsedRealtime() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return 0L;
        return mmkv.decodeLong(LONG_KEY_49, 0L);
    }

    public static void saveLastElapsedRealtime(long time) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return;
        mmkv.encode(LONG_KEY_49, time);
    }

    private static final String LONG_KEY_50 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static long getLastTapTime() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return 0L;
        return mmkv.decodeLong(LONG_KEY_50, 0L);
    }

    public static void setLastTapTime(long time) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return;
        mmkv.encode(LONG_KEY_50, time);
    }

    private static final String LONG_KEY_51 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static long getLong51() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return 0L;
        return mmkv.decodeLong(LONG_KEY_51, 0L);
    }

    public static void setLong51(long time) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return;
        mmkv.encode(LONG_KEY_51, time);
    }

    private static final String INT_KEY_52 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static Boolean getOverlayRequested() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return null;
        int value = mmkv.decodeInt(INT_KEY_52, -1);
        if (value == 1) return true;
        if (value == 0) return false;
        return null;
    }

    public static void setOverlayRequested(Boolean isCustomWidget) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return;
        if (isCustomWidget == null) {
            mmkv.encode(INT_KEY_52, -1);
        } else {
            if (isCustomWidget) {
                mmkv.encode(INT_KEY_52, 1);
            } else {
                mmkv.encode(INT_KEY_52, 0);
            }
        }
    }

    private static final String KEY_INTERFERE_UNINSTALL_TIMES = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static InterfereUninstallTimesBean getInterfereUninstallTimes() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return new InterfereUninstallTimesBean();
        try {
            String json = mmkv.decodeString(KEY_INTERFERE_UNINSTALL_TIMES, "");
            return JSON.parseObject(json, InterfereUninstallTimesBean.class);
        } catch (Exception e) {
            return new InterfereUninstallTimesBean();
        }
    }

    public static void setInterfereUninstallTimes(InterfereUninstallTimesBean json) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return;
        try {
            String jsonString = JSON.toJSONString(json);
            mmkv.encode(KEY_INTERFERE_UNINSTALL_TIMES, jsonString);
        } catch (Exception e) {
        }
    }

    private static final String LONG_KEY_54 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static long getLong54() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if(mmkv == null) {
            String tag = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String msg = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            return 0;
        }
        String tag = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String msg = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + mmkv.decodeLong(LONG_KEY_54, 0L);
        return mmkv.decodeLong(LONG_KEY_54, 0L);
    }

    public static void setLong54(long time) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) {
            String tag = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String msg = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            return;
        }
        String key = LONG_KEY_54;
        mmkv.encode(key, time);
        String tag = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String msg = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + mmkv.decodeLong(key, 0L);
    }

    private static final String BOOL_KEY_59 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static boolean getBool59() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if(mmkv == null) return false;
        return mmkv.decodeBool(BOOL_KEY_59, false);
    }

    public static void setBool59(boolean aBoolean) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if(mmkv == null) return;
        mmkv.encode(BOOL_KEY_59, aBoolean);
    }

    private static final String STR_KEY_60 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    @Nullable
    public static RequestWallpaperWidgetBean loadBean() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if(mmkv == null) return null;
        try {
            String json = mmkv.decodeString(STR_KEY_60);
            return JSON.parseObject(json, RequestWallpaperWidgetBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void cacheBean(RequestWallpaperWidgetBean bean) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if(mmkv == null) return;
        try {
            String json = JSON.toJSONString(bean);
            mmkv.encode(STR_KEY_60, json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static final String STR_KEY_55 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static List<Long> getPullUpTimestamps() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if(mmkv == null) return null;
        try {
            String json = mmkv.decodeString(STR_KEY_55, "");
            List<Long> longList = JSON.parseArray(json, Long.class);
            return longList;
        } catch (Exception e) {

        }
        return null;
    }

    public static void savePullUpTimestamps(List<Long> longList) {
        if(longList == null) return;
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if(mmkv == null) return;
        try {
            String json = JSON.toJSONString(longList);
            mmkv.encode(STR_KEY_55, json);
        } catch (Exception e) {

        }
    }

    private static final String LONG_KEY_56 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});


    public static long getLong56() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if(mmkv == null) return 0;
        return mmkv.decodeLong(LONG_KEY_56, 0);
    }

    public static void setLong56(long d) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if(mmkv == null) return;
        mmkv.encode(LONG_KEY_56, d);
    }

    private static final String LONG_KEY_57 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static long getLong57() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if(mmkv == null) return 0;
        return mmkv.decodeLong(LONG_KEY_57, 0);
    }

    public static void setLong57(long value) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if(mmkv == null) return;
        mmkv.encode(LONG_KEY_57, value);

    }

    private static final String LONG_KEY_58 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static long getLong58() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if(mmkv == null) return 0;
        return mmkv.decodeLong(LONG_KEY_58, 0);
    }

    public static void setLong58(long value) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if(mmkv == null) return;
        mmkv.encode(LONG_KEY_58, value);
    }

    private static final String STR_KEY_61 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static OpenAppCacheBean getOpenAppCache() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv != null) {
            try {
                String jsonString = mmkv.decodeString(STR_KEY_61, "");
                if (!TextUtils.isEmpty(jsonString)) {
                    return JSON.parseObject(jsonString, OpenAppCacheBean.class);
                }
            } catch (Exception e) {}
        }
        return null;
    }

    private static void setOpenAppCache(OpenAppCacheBean appStartCacheBean) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(STORE_NAME);
        if (mmkv == null) return;
        mmkv.encode(STR_KEY_61, JSON.toJSONString(appStartCacheBean));
    }

    public static void recordOpenApp() {
        OpenAppCacheBean appStartCacheBean = getOpenAppCache();
        if (appStartCacheBean == null) {
            appStartCacheBean = new OpenAppCacheBean();
        }
        int todayTimes = appStartCacheBean.userTodayAppStartCount;
        int totalTimes = appStartCacheBean.userTotalAppStartCount;
        if (DateUtils.isToday(appStartCacheBean.insertTimeMiss)) {
            appStartCacheBean.userTodayAppStartCount = todayTimes + 1;
        } else {
            appStartCacheBean.userTodayAppStartCount = 1;
        }

        appStartCacheBean.userTotalAppStartCount = totalTimes + 1;
        appStartCacheBean.insertTimeMiss = System.currentTimeMillis();

        setOpenAppCache(appStartCacheBean);
    }
}
