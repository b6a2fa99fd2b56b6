/*
 * Decides splash and deeplink ad behaviour for this device by matching its group id, from
 * PhoneIdChecker.currentCheckDigit, against group lists in the custom-args JSON from ConfigStore
 * and in strings persisted in the default MMKV store. Save methods write a raw config string to
 * both a field and MMKV. The matching getters and resolvers reload it from MMKV when the field is
 * empty, then parse it. Several getters compute their answer once and keep it in a nullable or
 * sentinel field for the life of the singleton, so config that changes after the first read is not
 * seen by them. Most parse failures are swallowed and become false, an empty string, null or a
 * sentinel number.
 */
package com.syvetor.basis.ad;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.syvetor.basis.ad2.PositionConfig;
import com.syvetor.basis.bean.FirstSplashTimeoutBean;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.idcheck.PhoneIdChecker;
import com.syvetor.basis.utils.DeviceUtils;
import com.syvetor.basis.rom.checker.Rom;
import com.syvetor.basis.rom.checker.RomDetector;
import com.syvetor.basis.utils.AdSettings;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.DebugSwitch;
import com.syvetor.vipgift.StringDecryptor;
import com.tencent.mmkv.MMKV;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提供广告分组的计算逻辑，支持通过包含进行分组计算
 */
public class SplashConfigCache {
    public static final String configKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    /**
     * Read from the holder during this class's static initialization, so the MMKV store is opened
     * the first time the class is used.
     */
    private static final SplashConfigCache sInstance = SingletonHolder.INSTANCE;
    public String customArgsKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private String splashDomain, splashDeeplinkHost, splashGroup;
    private String csjAttribution;
    /**
     * -1 (unsetValue) means not yet computed and -2 (failedValue) means no entry matched this
     * device; any other value is the timeout chosen for it.
     */
    private int cachedTimeout = -1;
    /**
     * Raw JSON array of timeout entries, set by saveFirstSplashTimeoutJson or loaded from MMKV on
     * the first timeout lookup.
     */
    private String cachedFirstSplashJson;

    private final int unsetValue = -1;
    private final int failedValue = -2;
    private final String emptyValue = "";
    /**
     * Each nullable cache below stays null until its getter first runs; after that the stored
     * answer is returned without reading ConfigStore again.
     */
    private Boolean cachedSplashFlag = null;
    private Boolean cachedHotFlag = null;
    private Boolean cachedGroupFlag = null;
    private Boolean cachedHotSplashFlag = null;
    private Integer cachedConfigInt = null;
    private Boolean cachedFirstFlag = null;
    private Boolean cachedCsjFlag = null;
    private final MMKV kvStore;

    public static SplashConfigCache getInstance() {
        return sInstance;
    }

    /**
     * Returns the value of the first entry whose group list contains this device's id, or an empty
     * string when no entry matches.
     */
    private String matchValueByGroup(String config) {
        String res = "";
        // When getNetworkType yields an empty string, no entry is examined and every lookup
        // resolves to an empty string.
        if (TextUtils.isEmpty(DeviceUtils.getNetworkType(AppContext.getContext()))) {
            return res;
        }
        if (config == null || config.isEmpty()) return res;
        try {
            String[] groups = config.split(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            for (String s : groups) {
                String[] parts = s.split(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                // An entry must split into exactly two parts, a group list and a value; entries
                // with one or three parts are skipped. If several entries list the same id, the
                // earliest one wins.
                if (parts.length == 2) {
                    String key = parts[0];
                    String value = parts[1];
                    if (isCurrentGroupIn(key)) {
                        res = value;
                        break;
                    }
                }

            }
        } catch (Exception e) {
        }
        return res;
    }

    /**
     * Looks up a per-scene JSON object in the custom args under a decrypted prefix plus the scene
     * name. From it, picks the group list for the device's ROM, or a fallback block when the ROM
     * is absent. Any exception yields false.
     */
    private boolean isSceneEnabled(String scene) {
        if (TextUtils.isEmpty(scene)) {
            return false;
        }
        boolean result = false;
        try {
            final ConfigStore configStore = ConfigStore.getInstance();
            String sceneConfigStr = new JSONObject(configStore.getCustomArgsMap()).optString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + scene);
            if (TextUtils.isEmpty(sceneConfigStr)) {
                return result;
            }

            JSONObject sceneConfig = new JSONObject(sceneConfigStr);
            final Rom rom = RomDetector.detect();
            String sceneRom = rom.name();
            String rom_version = rom.getVersionName();
            String target = "";
            // 返回值未使用
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String romAndVersion = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + sceneRom + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + rom_version;
            // ROM-specific block first. Its general list is replaced wholesale, not merged, by a
            // non-empty entry keyed by the exact ROM version name.
            JSONObject target_json = sceneConfig.optJSONObject(sceneRom);
            if (target_json != null) {
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                String romDebug = scene + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + sceneRom;
                target = target_json.optString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));

                final String version_target = target_json.optString(rom_version);
                if (!TextUtils.isEmpty(version_target)) {
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    String versionDebug = scene + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + rom_version;
                    target = version_target;
                }

                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                String targetDebug = scene + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + target;
            } else {
                // Used only when the scene config has no block for the detected ROM name. If this
                // fallback block is missing too, target stays empty and the result is false.
                target_json = sceneConfig.optJSONObject(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                if (target_json != null) {
                    target = target_json.optString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                }
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                String targetDebug = scene + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + target;
            }
            return isCurrentGroupIn(target);
        } catch (Exception e) {
            return result;
        }

    }

    /**
     * A missing key makes optString return an empty string, which isCurrentGroupIn treats as not
     * enabled.
     */
    private boolean isFlagEnabled(final String keyForConfig, final String config) {
        if (TextUtils.isEmpty(config)) {
            return false;
        }
        boolean result = false;
        try {
            final JSONObject temp = new JSONObject(config);
            String target = temp.optString(keyForConfig);
            return isCurrentGroupIn(target);

        } catch (Exception e) {
            return result;
        }
    }


    /**
     * Chains a JSON lookup into matchValueByGroup. Only JSONException is caught here, but
     * matchValueByGroup swallows its own failures.
     */
    private String getValueForKey(final String keyForConfig, final String config) {
        if (TextUtils.isEmpty(config) || TextUtils.isEmpty(keyForConfig)) {
            return "";
        }
        String result = "";
        try {
            final JSONObject temp = new JSONObject(config);
            String target = temp.optString(keyForConfig, "");
            return matchValueByGroup(target);

        } catch (JSONException jsonException) {
            return result;
        }
    }

    /**
     * Empty input is ignored, so a stored attribution can be replaced but never cleared through
     * this method.
     */
    public void saveCsjAttribution(String attribution) {
        if (TextUtils.isEmpty(attribution)) {
            return;
        }
        csjAttribution = attribution;
        kvStore.encode(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), attribution);

    }

    /**
     * Membership is exact string equality after splitting the list. With id 7, a list containing
     * "7" matches, but "07" or " 7" does not, since nothing is trimmed or parsed.
     */
    private boolean isCurrentGroupIn(String config) {
        if (TextUtils.isEmpty(config)) {
            return false;
        }
        final String selfId = String.valueOf(PhoneIdChecker.currentCheckDigit());
        boolean result = false;
        try {
            String[] groups = config.split(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            for (String s : groups) {
                if (selfId.equals(s)) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return result;

    }

    /**
     * Not cached: each call checks the AdSettings flag bit and re-splits the given list.
     */
    public boolean isGroupEnabled(String config) {
        if (AdSettings.getInstance().isFlagBitOn()) {
            return isCurrentGroupIn(config);
        } else {
            return false;
        }
    }

    /**
     * The attribution is loaded from MMKV only while the field is empty. When nothing is stored,
     * attribution is allowed by default.
     */
    public boolean isCsjAttributionAllowed() {
        if (TextUtils.isEmpty(csjAttribution)) {
            csjAttribution = kvStore.decodeString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));

        }
        if (TextUtils.isEmpty(csjAttribution)) {
            return true;
        }
        return PhoneIdChecker.matchesCheckDigit(csjAttribution);

    }

    /**
     * Same lazy-flag pattern as isHotSplashEnabled and isCsjEnabled; each differs only in the
     * decrypted key read from the custom args.
     */
    public boolean isFirstSplashEnabled() {
        if (cachedFirstFlag == null) {
            cachedFirstFlag = isFlagEnabled(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), ConfigStore.getInstance().getCustomArgsMap());
        }
        return cachedFirstFlag;
    }

    public boolean isHotSplashEnabled() {
        if (cachedHotSplashFlag == null) {
            cachedHotSplashFlag = isFlagEnabled(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), ConfigStore.getInstance().getCustomArgsMap());
        }
        return cachedHotSplashFlag;
    }

    /**
     * 首开广告自定义时间
     */
    public int getFirstSplashTimeout() {
        // Parsing runs only while the timeout is unset. Once an entry matches or -2 is stored,
        // later calls return the cached number.
        if (cachedTimeout == unsetValue) {
            if (TextUtils.isEmpty(cachedFirstSplashJson)) {
                cachedFirstSplashJson = kvStore.decodeString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            }

            if (TextUtils.isEmpty(cachedFirstSplashJson)) {
                //没有配置 不需要设置超时
            } else {
                List<FirstSplashTimeoutBean> list = null;
                try {
                    list = JSON.parseArray(cachedFirstSplashJson, FirstSplashTimeoutBean.class);
                } catch (Exception e) {
                }

                if (list != null) {
                    int selfId = PhoneIdChecker.currentCheckDigit();
                    for (FirstSplashTimeoutBean bean : list) {
                        // Only the first entry with this device's group applies. For entries
                        // (group 3, timeout 8) and (group 3, timeout 2) on a group-3 device, the
                        // result is 8.
                        if (bean.userGroup != null && bean.userGroup == selfId) {
                            if (bean.timeout == null) {
                                //配置未设置超时，默认使用5
                                cachedTimeout = 5;
                            } else {
                                //使用针对当前用户组的配置
                                cachedTimeout = bean.timeout;
                            }
                            break;
                        }
                    }
                }
            }

        }

        // Also reached when a matching entry itself carries -1, which is then reported as -2,
        // meaning no timeout.
        if (cachedTimeout == unsetValue) {
            //未配置
            cachedTimeout = failedValue;
        }
        return cachedTimeout;
    }

    /**
     * Also true for a configured value such as 0; only the -2 sentinel means absent.
     */
    public boolean hasFirstSplashTimeout() {
        return getFirstSplashTimeout() != failedValue;
    }

    /**
     * The first call evaluates the scene and caches it; every later call returns that cached flag.
     */
    public boolean isSplashAllowed() {
        if (cachedHotFlag != null) {
            if (DebugSwitch.isDebug()) {
                isSceneEnabled(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            }
            // 返回值未使用
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String debugStr = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + cachedHotFlag;
            return cachedHotFlag;
        } else {
            //缓存一次
            cachedHotFlag = isSceneEnabled(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            return cachedHotFlag;

        }

    }

    public boolean isCsjEnabled() {
        if (cachedCsjFlag == null) {
            cachedCsjFlag = isFlagEnabled(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), ConfigStore.getInstance().getCustomArgsMap());
        }
        return cachedCsjFlag;
    }

    /**
     * Updates the field read by resolveSplashTarget, so a later resolution uses the new domain
     * without going through MMKV.
     */
    public void saveSplashDomain(String config) {
        if (TextUtils.isEmpty(config)) {
            return;
        }
        splashDomain = config;
        kvStore.encode(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), config);
    }

    public String getSplashGroup() {
        if (splashGroup == null) {
            // An empty result is non-null, so it is cached as well, and a lookup made before
            // config arrives keeps returning an empty string.
            splashGroup = getValueForKey(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), ConfigStore.getInstance().getCustomArgsMap());
        }
        return splashGroup;
    }

    /**
     * 开屏广告开关
     */
    public boolean isSplashSwitchOn() {
        // The flag bit is checked on every call, but the group flag behind it is computed only
        // once.
        if (AdSettings.getInstance().isFlagBitOn()) {
            if (cachedGroupFlag == null) {
                cachedGroupFlag = isFlagEnabled(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), ConfigStore.getInstance().getCustomArgsMap());
            }
            return cachedGroupFlag;
        } else {
            return false;
        }

    }

    /**
     * 从原始开屏配置中挑选分组适用的
     */
    public String pickSplashGroup(String splashDomain) {
        // Each entry splits into a check-digit id, a group name and an optional numeric limit.
        // Entries with fewer than two parts are skipped.
        if (splashDomain == null) {
            return null;
        }
        String[] groups = splashDomain.split(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        for (String s : groups) {
            String[] parts = s.split(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            if (parts.length > 1) {
                String abid = parts[0];
                String selfGroup = parts[1];
                boolean willChoice = PhoneIdChecker.matchesCheckDigit(abid);
                // The first entry whose id matches decides the outcome. If its limit rejects the
                // device, null is returned without trying later entries.
                if (willChoice) {
                    if (parts.length > 2) {
                        //存在广告位ID限制
                        int idLimit = Integer.parseInt(parts[2]);

                        String debugStr1 = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + selfGroup + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + idLimit;

                        int currentId = ComponentManager.getInstance().getSyhService().getAdCount(selfGroup);
                        String debugStr2 = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + selfGroup + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + currentId;
                        // The group is granted only while the ad count for it is below the limit.
                        // With a limit of 10, a count of 9 returns the group and a count of 10
                        // returns null.
                        if (currentId < idLimit) {
                            //广告位在限制id之前 可以加入指定分组
                            return selfGroup;
                        } else {
                            String debugStr3 = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + selfGroup + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                            return null;
                        }
                    } else {
                        String debugStr1 = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + selfGroup + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                        return selfGroup;

                    }

                }
            }
        }


        return null;
    }

    /**
     * cachedTimeout is not reset here, so saving after getFirstSplashTimeout has already cached a
     * result does not change what it returns.
     */
    public void saveFirstSplashTimeoutJson(String firstSplashTimeoutJson) {
        if (TextUtils.isEmpty(firstSplashTimeoutJson)) {
            return;
        }
        cachedFirstSplashJson = firstSplashTimeoutJson;
        kvStore.encode(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), firstSplashTimeoutJson);
    }

    /**
     * Same one-time caching as isSplashAllowed, for a different scene key.
     */
    public boolean isSplashAdEnabled() {
        if (cachedSplashFlag != null) {
            if (DebugSwitch.isDebug()) {
                isSceneEnabled(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            }
            // 返回值未使用
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String debugStr = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + cachedSplashFlag;
            return cachedSplashFlag;
        } else {
            //缓存一次
            cachedSplashFlag = isSceneEnabled(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            return cachedSplashFlag;

        }
    }

    /**
     * A blocked AdSettings or a disabled main service returns null first. Otherwise the Syh
     * service's target, or the main service's default, is resolved through PositionConfig.
     */
    public String resolveSplashTarget() {

        if (AdSettings.getInstance().isBlocked()) {
            return null;
        }
        if (!ComponentManager.getInstance().getMainService().isSplashEnabled()) {
            return null;
        }
        String target = ComponentManager.getInstance().getSyhService().getSplashTarget();
        if (target == null) {
            target = ComponentManager.getInstance().getMainService().getDefaultSplashTarget();
        }
        String hit = PositionConfig.getInstance().resolve(target);
        if (hit != null) {
            // A hit equal to the decrypted marker means no splash; a non-empty hit is used
            // directly. A null or empty hit falls through to the stored domain list.
            if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(hit)) {
                return null;
            } else if (!hit.isEmpty()) {
                return hit;

            }

        }
        // The domain is reloaded from MMKV whenever the field is empty. An empty or null result
        // reaches pickSplashGroup, which returns null for null.
        if (TextUtils.isEmpty(splashDomain)) {
            splashDomain = kvStore.decodeString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        return pickSplashGroup(splashDomain);


    }

    /**
     * 存储深度链接配置
     *
     * @param config 深度链接配置
     */
    public void saveSplashDeeplinkHost(String config) {
        // Empty input is ignored, so the previous deeplink host stays in both the field and MMKV.
        if (TextUtils.isEmpty(config)) {
            return;
        }
        splashDeeplinkHost = config;
        kvStore.encode(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), config);

    }

    public int getConfigInt() {
        if (cachedConfigInt == null) {
            try {
                // A value that is empty or not numeric throws inside parseInt and is cached as -1.
                // For example, no matching group gives an empty string, so the result is -1.
                cachedConfigInt = Integer.parseInt(getValueForKey(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), ConfigStore.getInstance().getCustomArgsMap()));
            } catch (Exception e) {
                cachedConfigInt = -1;
            }
        }
        return cachedConfigInt;
    }

    /**
     * Same resolution steps as resolveSplashTarget, but without the AdSettings block and
     * main-service enabled checks.
     */
    public String resolveDeepLinkTarget() {
        String target = ComponentManager.getInstance().getSyhService().getDeepLinkTarget();
        if (target == null) {
            target = ComponentManager.getInstance().getMainService().getDefaultDeepLinkTarget();
        }
        String hit = PositionConfig.getInstance().resolve(target);
        if (hit != null) {
            if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(hit)) {
                return null;
            } else if (!hit.isEmpty()) {
                return hit;

            }

        }
        if (TextUtils.isEmpty(splashDeeplinkHost)) {
            splashDeeplinkHost = kvStore.decodeString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        return pickSplashGroup(splashDeeplinkHost);


    }


    /**
     * Holder class that builds the single instance during class initialization, which the JVM
     * performs once even with concurrent callers.
     */
    private static class SingletonHolder {
        private static final SplashConfigCache INSTANCE = new SplashConfigCache();
    }

    /**
     * Uses MMKV's default instance, so MMKV must already be initialized before this class is first
     * touched.
     */
    private SplashConfigCache() {
        kvStore = MMKV.defaultMMKV();
    }
}
