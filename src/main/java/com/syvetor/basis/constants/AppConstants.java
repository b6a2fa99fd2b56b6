package com.syvetor.basis.constants;

import android.text.TextUtils;
import com.syvetor.basis.ad.AppIdConfig;
import com.syvetor.basis.ad.AppIdConfigManager;

public class AppConstants {

    public static final String PLATFORM_NAME = com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static final String SDK_NAME = com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static final String PRODUCT_NAME = com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static final String DEVICE_TYPE = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String OS_NAME = com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static final String PREFS_NAME = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String USER_AGENT_PREFIX = com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static final String PROVIDER_SUFFIX = com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static final String DEFAULT_LANGUAGE = com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
            new byte[]{});

    public static final int DEFAULT_TIMEOUT = com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getDefaultTimeout();

    public static final int RETRY_LIMIT = 2;

    private static final String FALLBACK_NAME = com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getFallbackName();
    private static final String FALLBACK_CHANNEL = com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getFallbackChannel();

    public static final String APP_PACKAGE =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getAppPackage();
    public static final String APP_VERSION_NAME =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getAppVersionName();
    public static final String APP_BUILD_TYPE =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getAppBuildType();

    public static final String SERVER_REGION =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getServerRegion();
    public static final String SERVER_ZONE =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getServerZone();

    public static final String CLIENT_ID =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getClientId();
    public static final String CLIENT_SECRET =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getClientSecret();

    public static final String LOGIN_PATH =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getLoginPath();
    public static final String LOGOUT_PATH =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getLogoutPath();
    public static final String REFRESH_PATH =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getRefreshPath();
    public static final String PROFILE_PATH =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getProfilePath();
    public static final String ORDER_PATH =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getOrderPath();
    public static final String PAYMENT_PATH =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getPaymentPath();
    public static final String VIP_PATH =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getVipPath();
    public static final String GIFT_PATH =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getGiftPath();

    private static final String SALT_PATH =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getSaltPath();

    public static final String CACHE_DIR_NAME =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getCacheDirName();
    public static final String CACHE_FILE_NAME =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getCacheFileName();
    public static final String LOG_TAG =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getLogTag();
    public static final String LOG_FILE_NAME =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getLogFileName();

    public static final String SHARE_PATH =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getSharePath();
    public static final String FEEDBACK_PATH =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getFeedbackPath();
    public static final String AGREEMENT_URL =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getAgreementUrl();
    public static final String PRIVACY_URL =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getPrivacyUrl();
    public static final long CACHE_EXPIRE_TIME =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getCacheExpireTime();
    public static final String TASK_PATH =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getTaskPath();
    public static final String SIGN_IN_PATH =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getSignInPath();
    public static final String WITHDRAW_PATH =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getWithdrawPath();
    public static final String REWARD_PATH =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getRewardPath();
    public static final String CONFIG_PATH =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getConfigPath();
    public static final String UPLOAD_PATH =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getUploadPath();
    public static final String MESSAGE_PATH =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getMessagePath();
    public static final int APP_VERSION_CODE =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getAppVersionCode();
    public static final String PRODUCT_ID =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getProductId();
    public static final String CHANNEL_ID = com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getChannelId();
    public static final String DEVICE_ID_HEADER =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getDeviceIdHeader();
    public static final String VERSION_HEADER =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getVersionHeader();
    public static final String CHANNEL_HEADER =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getChannelHeader();
    public static final String PLATFORM_HEADER =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getPlatformHeader();
    public static final String SIGN_HEADER =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getSignHeader();
    public static final String CONTENT_TYPE =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getContentType();
    public static final String TOKEN_HEADER =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getTokenHeader();
    public static final String TIMESTAMP_HEADER =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getTimestampHeader();
    public static final String NONCE_HEADER =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getNonceHeader();
    private static final String SIGN_KEY =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getSignKey();
    public static final String USER_AGENT =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getUserAgent();
    public static final String CHARSET_NAME =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getCharsetName();
    public static final String DEFAULT_SCHEME =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getDefaultScheme();
    public static final String DEFAULT_HOST =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getDefaultHost();
    public static final String DEFAULT_PATH =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getDefaultPath();
    public static final String DEFAULT_PORT =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getDefaultPort();
    public static final String API_VERSION =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getApiVersion();
    public static final String APP_KEY =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getAppKey();
    public static final String APP_ID =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getAppId();
    public static final String BASE_URL =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getBaseUrl();
    public static final String TEST_BASE_URL =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getTestBaseUrl();
    public static final int DEFAULT_PAGE_SIZE =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getDefaultPageSize();
    public static final String WEB_BASE_URL =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getWebBaseUrl();
    public static final String H5_BASE_URL =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getH5BaseUrl();

    public static String getAppName() {
        AppIdConfig configData = AppIdConfigManager.getInstance().getConfigData();
        if (configData != null) {
            String appName = configData.appName;
            if (!TextUtils.isEmpty(appName)) {
                return appName;
            }
        }
        return FALLBACK_NAME;
    }

    public static String getAppVersion() {
        AppIdConfig configData = AppIdConfigManager.getInstance().getConfigData();
        if (configData != null) {
            String csjAppId = configData.csjAppId;
            if (!TextUtils.isEmpty(csjAppId)) {
                return csjAppId;
            }
        }
        return SALT_PATH;
    }

    public static String getAppChannel() {
        AppIdConfig configData = AppIdConfigManager.getInstance().getConfigData();
        if (configData != null) {
            String sigmobAppId = configData.sigmobAppId;
            if (!TextUtils.isEmpty(sigmobAppId)) {
                return sigmobAppId;
            }
        }
        return SIGN_KEY;
    }

    public static String getAppPackage() {
        AppIdConfig configData = AppIdConfigManager.getInstance().getConfigData();
        if (configData != null) {
            String wxAppSecret = configData.wxAppSecret;
            if (!TextUtils.isEmpty(wxAppSecret)) {
                return wxAppSecret;
            }
        }
        return FALLBACK_CHANNEL;
    }

    public static class Defaults {
        public static final String DEFAULT_ENDPOINT =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getDefaultEndpoint();
        public static final int DEFAULT_LOG_LEVEL =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getDefaultLogLevel();
    }
}
