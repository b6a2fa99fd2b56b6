/*
 * Holds ad-related and install-related settings across three storage layers: the AdPreloader
 * preferences obtained through AppContext, an MMKV store named by storeName and reached through
 * MmkvHelper, and an in-memory HashMap that lasts only as long as the singleton. Static methods
 * track first run and launch count in MMKV, while instance methods reached through getInstance
 * read and write flags, city, province, eCPM and install data. Decisions such as shouldShowAd
 * combine a debug override from ConfigManager, a check for a preference key's presence and a
 * remote state from the component services. Every storage key comes from StringDecryptor.decrypt
 * at call time, so a setter and a getter only pair up when they decrypt to the same key.
 */
package com.syvetor.basis.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.TimeUtils;
import com.syvetor.account.IlLILI1I.AccountManager;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.componentprovider.main.callback2.AppConfig;
import com.syvetor.basis.constants.AppConstants;
import com.syvetor.basis.channel.ChannelUtils;
import com.syvetor.basis.message.OverlayAdFlag;
import com.syvetor.basis.utils.date.DateUtils3;
import com.syvetor.vipgift.StringDecryptor;
import com.tencent.mmkv.MMKV;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class AdSettings {

    /**
     * In-process values for the back-ad interval and two boolean flags; nothing here is persisted,
     * so after each process start the getters fall back to their defaults.
     */
    private HashMap<String, Object> memoryCache = new HashMap<>();
    /**
     * volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile AdSettings instance;
    /**
     * memoryCache key read by isAdOptimized.
     */
    private final String flagKeyA = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    /**
     * memoryCache key written by setSingularMode and read by isPersonalizedAd.
     */
    private final String flagKeyB = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    /**
     * Set by setAppInfo and returned directly by getAppInfo before MMKV is consulted.
     */
    private AppConfig appInfo;
    /**
     * Name of the MMKV store used by every MMKV-backed method in this class.
     */
    private static final String storeName = StringDecryptor.decrypt(new byte[]{},
            new byte[]{});
    /**
     * memoryCache key for the value given to setBackAdInterval.
     */
    private static final String backAdIntervalKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    /**
     * MMKV key of the long launch counter.
     */
    private static final String launchCountKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    /**
     * MMKV key of the first-run boolean.
     */
    private static final String firstRunKey = StringDecryptor.decrypt(new byte[]{},
            new byte[]{});

    // 是否匹配偶数渠道
    public static boolean isEvenChannelCode(Context context) {
        String code = ChannelUtils.getChannel(context);
        if (!TextUtils.isEmpty(code)) {
            // Integer.valueOf(char) widens the last character to its character code; for the
            // digits '0' to '9' (codes 48 to 57) the code has the same parity as the digit, so
            // channel "a17" gives '7' = 55 and returns false, while "a12" gives 50 and returns
            // true. A null or empty channel skips this and returns false.
            int i = Integer.valueOf(code.charAt(code.length() - 1));
            if (i % 2 == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The outer check avoids locking once the instance exists; the inner check stops two threads
     * that both saw null from each building an instance.
     */
    public static AdSettings getInstance() {
        if (instance == null) {
            synchronized (AdSettings.class) {
                if (instance == null) {
                    instance = new AdSettings();
                }
            }
        }
        return instance;
    }

    /**
     * Defaults to true both when the key was never written and when the store is unavailable, so a
     * run counts as first until markFirstRunDone succeeds.
     */
    public static boolean isFirstRun() {
        MMKV prefs = MmkvHelper.getInstance().getMmkv(storeName);
        if (prefs != null) {
            return prefs.decodeBool(firstRunKey, true);
        }
        return true;
    }

    /**
     * Does nothing when the store is null, so isFirstRun keeps returning true.
     */
    public static void markFirstRunDone() {
        MMKV prefs = MmkvHelper.getInstance().getMmkv(storeName);
        if (prefs != null) {
            prefs.encode(firstRunKey, false);
        }
    }

    public static void incrementLaunchCount() {
        MMKV prefs = MmkvHelper.getInstance().getMmkv(storeName);
        if (prefs != null) {
            // Reads through getLaunchCount and stores count plus one, so the first call on a fresh
            // store writes 1.
            long count = getLaunchCount();
            prefs.encode(launchCountKey, count + 1);
        }
    }

    public static long getLaunchCount() {
        MMKV prefs = MmkvHelper.getInstance().getMmkv(storeName);
        if (prefs != null) {
            return prefs.decodeLong(launchCountKey, 0L);
        }
        return 0L;
    }


    /**
     * The preference is always written; the sticky OverlayAdFlag is posted only once agreement has
     * been stored, and EventBus keeps the last sticky event so subscribers registering later still
     * receive it.
     */
    public void setAdClosed(boolean isClose) {
        AdPreloader preferences = AdPreloader.getInstance(AppContext.getContext());
        preferences.putBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), isClose);
        preferences.apply();
        // 通过eventbus发送粘性事件
        if (isAgreed()) {
            EventBus.getDefault().postSticky(new OverlayAdFlag(isClose));
        }
    }

    public void setAdPlacement(long bid) {
        AdPreloader preferences = AdPreloader.getInstance(AppContext.getContext());
        preferences.putLong(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), bid);
        preferences.apply();
    }

    public void setNaturalChannel(boolean isNaturalChannel) {
        AdPreloader preferences = AdPreloader.getInstance(AppContext.getContext());
        preferences.putBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), isNaturalChannel);
        preferences.apply();
    }

    /**
     * The stored flag gates the event in setAdClosed and the preference lookup in isRemoteFlagOn.
     */
    public void setAgreed(boolean flag) {
        AdPreloader preferences = AdPreloader.getInstance(AppContext.getContext());
        preferences.putBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), flag);
        preferences.apply();
    }

    public void setNewsModuleOpen(boolean isOpen) {
        AdPreloader preferences = AdPreloader.getInstance(AppContext.getContext());
        preferences.putBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), isOpen);
        preferences.apply();
    }

    /**
     * Kept only in memory; getCachedIntervalCount returns -1 until this has been called in the
     * current process.
     */
    public void setBackAdInterval(int adInterval) {
        memoryCache.put(backAdIntervalKey, adInterval);
    }

    /**
     * Writes to MMKV rather than to AdPreloader, unlike the neighbouring boolean setters.
     */
    public void setShowFlag(boolean flag) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(storeName);
        mmkv.encode(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), flag);
    }

    /**
     * Stored as an int in preferences, while getAttributionCount takes its count from
     * ConfigManager instead.
     */
    public void setAttributionCount(int count) {
        AdPreloader preferences = AdPreloader.getInstance(AppContext.getContext());
        preferences.putInt(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), count);
        preferences.apply();
    }

    public void setEcpmUploaded(boolean uploaded) {
        AdPreloader preferences = AdPreloader.getInstance(AppContext.getContext());
        preferences.putBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), uploaded);
        preferences.apply();
    }

    public void saveCurrentCity(String data) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(storeName);
        mmkv.encode(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}), data);
    }

    public void markNewUserDone() {
        AdPreloader preferences = AdPreloader.getInstance(AppContext.getContext());
        preferences.putBoolean(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}), true);
        preferences.apply();
    }

    public void resetFlag() {
        AdPreloader preferences = AdPreloader.getInstance(AppContext.getContext());
        preferences.putBoolean(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}), false);
        preferences.apply();
    }

    /**
     * Uses commit where the other preference setters in this class use apply.
     */
    public void saveCityName(String cityName) {
        AdPreloader preferences = AdPreloader.getInstance(AppContext.getContext());
        preferences.putString(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}), cityName);
        preferences.commit();
    }

    /**
     * Three cases on the stored install state: empty means no record yet, so the current time is
     * stored as a long together with a state value; a state equal to one specific decrypted value
     * is replaced by another; any other state leaves preferences untouched. The long timestamp is
     * written only in the empty branch.
     */
    public void initInstallInfo() {
        AdPreloader preferences = AdPreloader.getInstance(AppContext.getContext());
        String installState = preferences.getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), "");
        if (TextUtils.isEmpty(installState)) {
            // 首次记录时写入安装时间
            preferences.putLong(StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}), System.currentTimeMillis());
            preferences.putString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                    StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}));
            preferences.apply();
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        } else if (StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                .equals(installState)) {
            preferences.putString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                    StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}));
            preferences.apply();
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
    }

    /**
     * Stored as a decimal string in ConfigManager, so 3 becomes "3".
     */
    public void saveDebugVersion(int version) {
        ConfigManager.getInstance().putString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), String.valueOf(version));
    }

    /**
     * In-memory only; isPersonalizedAd reads it back and defaults to true when it is unset.
     */
    public void setSingularMode(boolean isEnabled) {
        memoryCache.put(flagKeyB, isEnabled);
    }

    public boolean shouldShowAd() {
        // In debug builds, a ConfigManager string equal to one fixed value forces true regardless
        // of any stored state.
        if (DebugSwitch.isDebug() && ConfigManager.getInstance()
                .getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                .equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
            return true;
        }
        // Ads show only when a certain preference key exists at all, whatever its value, and
        // isRemoteFlagOn reports false.
        return AdSettings.getInstance().isAdAllowedOrBlocked() && !AdSettings.getInstance().isRemoteFlagOn();
    }


    public boolean shouldFetchAdConfig() {
        // Same debug override as in shouldShowAd.
        if (DebugSwitch.isDebug() && ConfigManager.getInstance()
                .getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                .equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
            return true;
        }
        int ecpm = 0;
        try {
            // A parse failure, or a null anywhere along the service chain, is caught and leaves
            // ecpm at 0, as does a parsed value of 0; either way the main service's eCPM is tried
            // next.
            ecpm = Integer.parseInt(ComponentManager.Companion.getInstance().getAccountService().getUserInfo().getEcpm());
        } catch (Exception e) {
            // 解析失败时保持为0
        }
        if (ecpm == 0) {
            try {
                ecpm = Integer.parseInt(ComponentManager.Companion.getInstance().getMainService().getEcpm());
            } catch (Exception e) {
                // 解析失败时保持为0
            }
        }
        // Strictly greater: "0" from the account and "15000" from the main service returns true,
        // while exactly "10000" returns false.
        return ecpm > 10000;
    }

    public boolean isRemoteFlagOn() {
        // A non-null remote state wins outright over anything stored locally.
        Boolean remoteFlag = ComponentManager.Companion.getInstance().getSyhService().getAdClosedState();
        if (remoteFlag != null) {
            return remoteFlag;
        }
        if (isAgreed()) {
            AdPreloader preferences = AdPreloader.getInstance(AppContext.getContext());
            // Read only after agreement and true when the key is missing; before agreement the
            // method returns false.
            boolean result = preferences.getBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), true);
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String message = StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}) + result;
            return result;
        }
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        return false;
    }

    /**
     * Returns true unconditionally; isBlocked below likewise always returns false.
     */
    public boolean isSupported() {
        return true;
    }

    public boolean isBlocked() {
        return false;
    }

    @Nullable
    public String getOptionalString() {
        AdPreloader preferences = AdPreloader.getInstance(AppContext.getContext());
        // Returns null rather than an empty string when the key was never written.
        return preferences.getString(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}), null);
    }

    public void saveCity(String data) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(storeName);
        mmkv.encode(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}), data);
    }

    /**
     * decodeString is given no default here, unlike getAppInfo's read.
     */
    public String getCachedCity() {
        return MmkvHelper.getInstance().getMmkv(storeName).decodeString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    public void saveProvince(String data) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(storeName);
        mmkv.encode(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}), data);
    }

    public String getProvince() {
        return MmkvHelper.getInstance().getMmkv(storeName).decodeString(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}));
    }

    public int getSceneId() {
        AdPreloader preferences = AdPreloader.getInstance(AppContext.getContext());
        // 0 when the key is absent; getAdCount below behaves the same.
        return preferences.getInt(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 0);
    }

    public int getAdCount() {
        AdPreloader preferences = AdPreloader.getInstance(AppContext.getContext());
        return preferences.getInt(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 0);
    }

    public long getLastEcpmTime() {
        AdPreloader preferences = AdPreloader.getInstance(AppContext.getContext());
        // 0L when nothing is stored.
        return preferences.getLong(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}), 0L);
    }

    public String getAppInfoJson() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(storeName);
        return mmkv.decodeString(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}));
    }

    public AppConfig getAppInfo() {
        // Returns the in-memory object when setAppInfo ran in this process; otherwise the JSON in
        // MMKV is parsed on every call and the result is not kept in appInfo.
        if (appInfo != null) {
            return appInfo;
        }
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(storeName);
        if (mmkv == null) {
            return null;
        }
        String appInfoJson = mmkv.decodeString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), "");
        // A missing store, empty JSON and a parse error all yield null.
        if (TextUtils.isEmpty(appInfoJson)) {
            return null;
        }
        try {
            return JSON.parseObject(appInfoJson, AppConfig.class);
        } catch (Exception e) {
            return null;
        }
    }

    public boolean isInstalledToday() {
        long installTimestamp = getInstallTime();
        String format = StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
        // Both timestamps go through the same format string, so the check is plain equality of the
        // two formatted strings.
        String currentDate = TimeUtils.millis2String(System.currentTimeMillis(), format);
        String installDate = TimeUtils.millis2String(installTimestamp, format);
        if (currentDate != null && installDate != null && currentDate.equals(installDate)) {
            return true;
        }
        return false;
    }

    public boolean isSameDayAfterInstall() {
        long curTime = System.currentTimeMillis();
        String format = StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
        String curDay = TimeUtils.millis2String(curTime, format);

        long installTime = getInstallTime();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(installTime));
        // One calendar day is added to the install time before formatting, so the result is true
        // when now and install time plus one day format to the same string.
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        String dayAfterInstall = TimeUtils.millis2String(calendar.getTimeInMillis(), format);

        if (curDay != null && dayAfterInstall != null && curDay.equals(dayAfterInstall)) {
            return true;
        }
        return false;
    }

    public int getCachedIntervalCount() {
        if (memoryCache.containsKey(backAdIntervalKey)) {
            Object adInterval = memoryCache.get(backAdIntervalKey);
            if (adInterval != null) {
                try {
                    // The cast unboxes an Integer; a stored value of another type raises
                    // ClassCastException, which is caught, so absent, null and wrong-typed values
                    // all give -1.
                    return (int) adInterval;
                } catch (Exception e) {
                    return -1;
                }
            }
        }
        return -1;
    }

    public int getAttributionCount() {
        String defaultValue = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String value = ConfigManager.getInstance().getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), defaultValue);

        // The string is parsed directly, so a non-numeric value makes Integer.parseInt throw
        // NumberFormatException to the caller; a parsed 0 becomes AppConstants.DEFAULT_TIMEOUT, so
        // "0" returns DEFAULT_TIMEOUT while "5" returns 5.
        int count = Integer.parseInt(value);
        if (count == 0) {
            count = AppConstants.DEFAULT_TIMEOUT;
        }
        return count;
    }

    public boolean isFlagBitOn() {
        AdPreloader preferences = AdPreloader.getInstance(AppContext.getContext());
        return preferences.getBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), false);
    }

    public boolean isSwitchOn() {
        AdPreloader preferences = AdPreloader.getInstance(AppContext.getContext());
        // Defaults to true when unset, unlike most boolean getters in this class, which default to
        // false.
        return preferences.getBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), true);
    }

    public boolean isExtraFlagOn() {
        AdPreloader preferences = AdPreloader.getInstance(AppContext.getContext());
        return preferences.getBoolean(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}), false);
    }

    public String getCurrentCity() {
        // Empty string when unset; getCachedCity reads the MMKV store instead of these
        // preferences.
        return AdPreloader.getInstance(AppContext.getContext())
                .getString(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}), "");
    }

    public boolean isAgreed() {
        AdPreloader preferences = AdPreloader.getInstance(AppContext.getContext());
        // Defaults to false when the key is unset.
        return preferences.getBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), false);
    }

    public boolean isNewsModuleEnabled() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(storeName);
        // Reads MMKV, whereas setNewsModuleOpen writes AdPreloader preferences.
        return mmkv.getBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), false);
    }

    public boolean isPersonalizedAd() {
        if (memoryCache.containsKey(flagKeyB)) {
            // The cast unboxes the Boolean put by setSingularMode; when the key is absent the
            // result is true.
            return (boolean) memoryCache.get(flagKeyB);
        }
        return true;
    }

    public boolean isAdOptimized() {
        if (memoryCache.containsKey(flagKeyA)) {
            // Defaults to false when the key is absent from memoryCache.
            return (boolean) memoryCache.get(flagKeyA);
        }
        return false;
    }

    public boolean isAdAllowedOrBlocked() {
        AdPreloader preferences = AdPreloader.getInstance(AppContext.getContext());
        // Tests key presence only, so a stored false counts the same as a stored true.
        return preferences.contains(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    public boolean isNewUserFlag() {
        AdPreloader preferences = AdPreloader.getInstance(AppContext.getContext());
        return preferences.getBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), false);
    }

    public boolean isSavedDateSet() {
        AdPreloader preferences = AdPreloader.getInstance(AppContext.getContext());
        String savedDate = preferences.getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), "");
        // Returns false only when the stored string equals one specific decrypted value; any other
        // stored content returns true.
        if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(savedDate)) {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        } else {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            StringDecryptor.decrypt(new byte[]{},
                    new byte[]{});
            return true;
        }
        return false;
    }

    public void saveDate(String data) {
        AdPreloader preferences = AdPreloader.getInstance(AppContext.getContext());
        // Read back by getSavedDate, which yields an empty string when nothing was saved.
        preferences.putString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), data);
        preferences.apply();
    }

    public String getSavedDate() {
        AdPreloader preferences = AdPreloader.getInstance(AppContext.getContext());
        return preferences.getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), "");
    }

    public void saveEcpm(String data) {
        AdPreloader preferences = AdPreloader.getInstance(AppContext.getContext());
        // Written with apply, like most preference setters in this class.
        preferences.putString(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}), data);
        preferences.apply();
    }

    public boolean isAppInfoReported() {
        // True only when getAppInfo yields an object, so stored JSON that fails to parse counts as
        // not reported.
        return getAppInfo() != null;
    }

    public void setAppInfo(AppConfig info) {
        // Updates the in-memory copy first, then stores it as JSON so a later process can rebuild
        // it through getAppInfo.
        appInfo = info;
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(storeName);
        mmkv.encode(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), JSON.toJSONString(info));
    }

    public long getInstallTime() {
        AdPreloader preferences = AdPreloader.getInstance(AppContext.getContext());
        // 0L when no install time is stored.
        return preferences.getLong(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 0L);
    }

    // 是否无安装记录或安装已超过55天
    public boolean isExpiredInstall() {
        AdPreloader preferences = AdPreloader.getInstance(AppContext.getContext());
        // 查询首次安装日期
        String firstInstallDate = preferences.getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), "");
        // 查询当前日期
        String currentInstallDate = DateUtils3.formatDate(new Date());
        // A missing stored date or an empty formatted current date counts as expired.
        if (TextUtils.isEmpty(firstInstallDate) || TextUtils.isEmpty(currentInstallDate)) {
            return true;
        }
        String beginDate = firstInstallDate;
        String endDate = currentInstallDate;
        // 首次安装时间与当前时间之差大于55天
        if (DateUtils3.daysBetween(endDate, beginDate) > 55) {
            return true;
        }
        return false;
    }
}
