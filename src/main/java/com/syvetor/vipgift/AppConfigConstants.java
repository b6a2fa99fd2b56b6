/*
 * Holds fixed application settings as static constants: cache size and time limits, a retry count,
 * three feature switches, and many host, link and text values. Every string constant is either
 * null or the result of a StringDecryptor.decrypt call. Those calls run once, when the class is
 * first initialized. AppConfigImpl reads the numeric limits from here.
 */
package com.syvetor.vipgift;

/**
 * 描述：应用配置常量
 */
public final class AppConfigConstants {

    /**
     * Both size limits are boxed Integers. AppConfigImpl returns them from int methods, which
     * unboxes them.
     */
    public static final Integer cacheEntryLimit = 2800;
    public static final Integer maxCacheBytes = 2500000;
    /**
     * This runs during static initialization. If decrypt throws, initialization of the class fails
     * and every later access to AppConfigConstants raises an error.
     */
    public static final String encryptedSessionKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String encryptedAuthUrl = null, encryptedApiKey = null, encryptedSecret = null, encryptedSignKey = null, encryptedBaseTag = null, encryptedRootCert = null, encryptedPinHash = null, encryptedSalt = null, encryptedTokenSeed = null, encryptedUserKey = null, encryptedCdnHost = null, encryptedOauthTag = null, encryptedOauthDomain = null;
    /**
     * 600000 ms is ten minutes. It is returned by AppConfigImpl.getConfigLong01.
     */
    public static final long cacheTimeoutMillis = 600000L;
    public static final int maxRetryCount = 100;
    public static final boolean enableAnalytics = false, enableCrashReport = false, enablePreload = false;
    /**
     * These are declared null, not empty, so readers must check for null before using them.
     */
    public static final String proxyHost = null, primaryHost = null, secondaryHost = null, backupHost = null, fallbackHost = null, imageHost = null, statUrl = null, crashReportUrl = null, pushKey = null, analyticsKey = null, paymentHost = null, resourceHost = null, cdnHost = null, configUrl = null;
    public static final String apiHost = null, logHost = null, reportHost = null, uploadHost = null, downloadHost = null, webHost = null, shareUrl = null, helpUrl = null, feedbackUrl = null, privacyUrl = null, agreementUrl = null, channelKey = null, deviceKey = null, themeName = null, brandName = null, packageLabel = null;
    public static final String appName = null, appChannel = null, storeName = null, buildFlavor = null, regionCode = null, defaultLanguage = null, versionName = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    /**
     * Each of these ten values comes from its own decrypt call, made at class load in declaration
     * order.
     */
    public static final String serverUrl = StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
            configPath = StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
            channelName = StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
            privacyPolicyUrl = StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
            userAgreementUrl = StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
            customerServiceUrl = StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
            shareText = StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
            appLabel = StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
            buildTag = StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
            signatureText = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
}
