/*
 * Decides for each ad placement whether an ad should be suppressed, using a list of rules
 * delivered as JSON. updateNotShowAdJson parses new rules into an in-memory map keyed by placement
 * and writes the raw JSON to an MMKV store off the calling thread. While that map is still null,
 * getNotShowAdMap reloads the cached JSON. shouldNotShowAd looks up a placement's rule and
 * compares its two thresholds with the account's age in days and with the app launch count. The
 * single shared instance holds the map for all callers.
 */
package com.syvetor.basis.ad2;

import com.syvetor.basis.componentprovider.ComponentManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.syvetor.basis.componentprovider.account.UserAccountInfo;
import com.syvetor.basis.idcheck.PhoneIdChecker;
import com.syvetor.basis.net.NetUtils;
import com.syvetor.basis.utils.AdSettings;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.MmkvHelper;
import com.syvetor.basis.utils.TimeUtils;
import com.syvetor.basis.utils.threads.BackgroundExecutor;
import com.syvetor.vipgift.StringDecryptor;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.syvetor.basis.net.DeviceIdentity;

public class NotShowAdManager {
    private static final String logPrefix = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private final static String cacheKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String logTag = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + NotShowAdManager.class.getSimpleName();

    /**
     * Holder idiom: the instance, and with it the MMKV store, is created only when getInstance is
     * first called.
     */
    private static final class InstanceHolder {
        private static final NotShowAdManager INSTANCE = new NotShowAdManager();
    }

    /**
     * Maps placement to rule. It stays null until a parse assigns it, and while it is null
     * getNotShowAdMap rereads the cache on every call.
     */
    private Map<String, NotShowAdItem> notShowAdMap = null;
    private final MMKV mmkv;

    /**
     * Write failures are swallowed, and the in-memory map is not affected by them.
     */
    private void saveToCache(String notShowAdListJson) {
        try {
            mmkv.encode(cacheKey, notShowAdListJson);
        } catch (Exception ignored) {
        }
    }

    /**
     * Reads the cache only while the map is null. If the parse never assigns the map, it stays
     * null and shouldNotShowAd returns false.
     */
    private Map<String, NotShowAdItem> getNotShowAdMap() {
        if (notShowAdMap == null) {
            String notShowAdListJson = mmkv.decodeString(cacheKey, "");
            parseNotShowAdJson(notShowAdListJson);
        }
        return notShowAdMap;
    }

    /**
     * Without a device id this returns before touching the map, so any earlier rules stay in
     * place.
     */
    private void parseNotShowAdJson(String notShowAdListJson) {
        String uniqueId = DeviceIdentity.getDeviceId(AppContext.getContext());
        if (TextUtils.isEmpty(uniqueId)) {
            return;
        }
        if (notShowAdListJson != null) {
            try {
                // If parsing throws or yields null, the previous map is kept; only a non-null list
                // replaces it.
                List<NotShowAdItem> notShowAdList = JSON.parseArray(notShowAdListJson, NotShowAdItem.class);
                if (notShowAdList != null) {
                    // The map is assigned before the loop. An exception inside the loop therefore
                    // keeps the entries added so far. One example is an item whose userGroup is
                    // null, which makes getUserGroups return null.
                    notShowAdMap = new HashMap<>();
                    for (NotShowAdItem item : notShowAdList) {
                        String[] userGroups = item.getUserGroups();
                        for (String userGroup : userGroups) {
                            if (PhoneIdChecker.matchesCheckDigit(userGroup)) {
                                // An item is kept if any one of its groups passes the check. A
                                // later item with the same placement overwrites an earlier one.
                                notShowAdMap.put(item.adPlacement, item);
                            }
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }

    public static NotShowAdManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private NotShowAdManager() {
        mmkv = MmkvHelper.getInstance().getMmkv(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    /**
     * Returns true only when three things hold: a rule exists for the placement, the account is
     * younger than the rule's day threshold, and the launch count is within its launch threshold.
     * Every other case returns false, including a null or empty map and any exception.
     */
    public boolean shouldNotShowAd(String adPlacement) {
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String logStart = adPlacement + StringDecryptor.decrypt(new byte[]{}, new byte[]{});

        Map<String, NotShowAdItem> notShowAdMap = getNotShowAdMap();
        if (notShowAdMap == null) {
            String logMessage1 = adPlacement + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String logMessage2 = adPlacement + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            return false;
        }
        if (notShowAdMap.isEmpty()) {
            String logMessage1 = adPlacement + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String logMessage2 = adPlacement + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            return false;
        }
        if (notShowAdMap.containsKey(adPlacement)) {
            NotShowAdItem item = notShowAdMap.get(adPlacement);
            if (item != null) {
                String logMessageItem = adPlacement + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                String dayAndTimes = item.dayAndTimes;

                try {
                    // dayAndTimes holds two integers: first the register-day threshold, then the
                    // launch-count threshold. A missing field, a non-numeric value or a null
                    // dayAndTimes throws and falls into the catch below, which returns false.
                    String[] split = dayAndTimes.split(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    int accountRegisterDaysThreshold = Integer.parseInt(split[0]);
                    int launchCountThreshold = Integer.parseInt(split[1]);

                    String logParams1 = adPlacement + StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                            + accountRegisterDaysThreshold;

                    String logParams2 = adPlacement + StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                            + launchCountThreshold;

                    UserAccountInfo userAccountInfo =
                            ComponentManager.Companion.getInstance().getAccountService().getUserInfo();

                    // With no account info the register time defaults to the current time, so the
                    // age is measured from now.
                    long registerTimeMillis = System.currentTimeMillis();
                    if (userAccountInfo != null) {
                        registerTimeMillis = userAccountInfo.registerTime;
                    }
                    long registerDays = TimeUtils.daysBetween(registerTimeMillis, System.currentTimeMillis());

                    String logParamsRegisterDays = adPlacement + StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                            + registerDays + StringDecryptor.decrypt(new byte[]{}, new byte[]{});

                    // Worked example with thresholds 7 and 3. With registerDays 2 and launch count
                    // 3 the result is true; with launch count 4 it is false. With registerDays 7
                    // it is false whatever the launch count.
                    if (registerDays < accountRegisterDaysThreshold) {
                        String logMessageShow = adPlacement + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + registerDays;

                        // -1 means no launch-count limit
                        if (launchCountThreshold == -1) {
                            String logMessageRule = adPlacement + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + launchCountThreshold;
                            String logMessage = adPlacement + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                            return true;
                        }
                        long launchCount = AdSettings.getLaunchCount();
                        String logParamsLaunchCount = adPlacement + StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                                + launchCount + StringDecryptor.decrypt(new byte[]{}, new byte[]{});

                        // The comparison is inclusive: a launch count equal to the threshold still
                        // suppresses the ad.
                        if (launchCount <= launchCountThreshold) {
                            String logMessageRule = adPlacement + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + launchCountThreshold;
                            String logMessage = adPlacement + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                            return true;
                        } else {
                            String logMessageRule = adPlacement + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + registerDays;
                            String logMessage = adPlacement + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                            return false;
                        }
                    } else {
                        String logMessageHidden = adPlacement + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + registerDays;
                        String logMessageReason = adPlacement + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                        return false;
                    }
                } catch (Exception e) {
                    String logMessageError = adPlacement + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + e.toString();
                    String logMessageException = adPlacement + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    return false;
                }
            } else {
                String logMessageNull = adPlacement + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                String logMessageActionNull = adPlacement + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                return false;
            }
        } else {
            String logMessageNotContains = adPlacement + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String logMessageKeyNotFound = adPlacement + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            return false;
        }
    }

    /**
     * Null or empty input is ignored, leaving both the map and the cache unchanged. Parsing runs
     * first on the calling thread, so later queries see the new rules at once. The raw JSON is
     * then cached in the background, even when parsing kept the old map.
     */
    public void updateNotShowAdJson(String notShowAdListJson) {
        if (!TextUtils.isEmpty(notShowAdListJson)) {
            parseNotShowAdJson(notShowAdListJson);
            BackgroundExecutor.getInstance().execute(() -> {
                saveToCache(notShowAdListJson);
            });
        }
    }

    /**
     * One suppression rule as read by fastjson; the annotations bind each field to its JSON key.
     */
    public static class NotShowAdItem {
        @JSONField(name = "adPlacement")
        public String adPlacement;

        @JSONField(name = "userGroup")
        public String userGroup;

        @JSONField(name = "dayAndTimes")
        public String dayAndTimes;

        /**
         * Splits userGroup into separate group strings and returns null when userGroup is null.
         */
        public String[] getUserGroups() {
            if (userGroup != null) {
                return userGroup.split(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            }
            return null;
        }
    }
}
