/*
 * Holds app-wide constants, each computed once when the class is first initialized. A group of
 * strings comes from StringDecryptor.decrypt, and a larger group is read from the build config
 * returned by AppConfigHolder.getInstance(). Four getters look up an identifier at call time: they
 * check the AppIdConfig held by ConfigStore first and fall back to build-config defaults captured
 * here. Because nearly every static field calls AppConfigHolder during class initialization, that
 * holder must already return a non-null build config before any member is first touched. If it
 * does not, the exception aborts initialization and later accesses fail with NoClassDefFoundError.
 */
package com.syvetor.basis.constants;

import android.text.TextUtils;
import com.syvetor.basis.ad.AppIdConfig;
import com.syvetor.basis.ad.ConfigStore;

public class AppConstants {

    /**
     * These strings are produced by StringDecryptor.decrypt from two byte-array arguments. They
     * are evaluated in declaration order during static initialization and stay fixed for the life
     * of the process.
     */
    public static final String PLATFORM_NAME = com.syvetor.vipgift.StringDecryptor.decrypt(new byte[]{},
            new byte[]{});
    public static final String SDK_NAME = com.syvetor.vipgift.StringDecryptor.decrypt(new byte[]{},
            new byte[]{});
    public static final String PRODUCT_NAME = com.syvetor.vipgift.StringDecryptor.decrypt(new byte[]{},
            new byte[]{});
    public static final String DEVICE_TYPE = com.syvetor.vipgift.StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String OS_NAME = com.syvetor.vipgift.StringDecryptor.decrypt(new byte[]{},
            new byte[]{});
    public static final String PREFS_NAME = com.syvetor.vipgift.StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String USER_AGENT_PREFIX = com.syvetor.vipgift.StringDecryptor.decrypt(new byte[]{},
            new byte[]{});
    public static final String PROVIDER_SUFFIX = com.syvetor.vipgift.StringDecryptor.decrypt(new byte[]{},
            new byte[]{});
    public static final String DEFAULT_LANGUAGE = com.syvetor.vipgift.StringDecryptor.decrypt(new byte[]{},
            new byte[]{});
    public static final String SALT_KEY = com.syvetor.vipgift.StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String SESSION_KEY = com.syvetor.vipgift.StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String COOKIE_KEY = com.syvetor.vipgift.StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String USER_AGENT_VALUE = com.syvetor.vipgift.StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String DEVICE_PARAM = com.syvetor.vipgift.StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    /**
     * Copied from the build config's first int slot when the class loads. Because the field is
     * final, later changes to the build config object are not reflected here.
     */
    public static final int DEFAULT_TIMEOUT = com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getConfigInt01();

    /**
     * This is a compile-time constant, so the compiler inlines 2 into every caller. Changing it
     * means recompiling those callers as well.
     */
    public static final int RETRY_LIMIT = 2;

    /**
     * These two private defaults are read only by getWxAppId and getWxAppSecret, as the fallback
     * when ConfigStore supplies no non-empty value.
     */
    private static final String DEFAULT_WX_APP_ID = com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getConfigString01();
    private static final String DEFAULT_WX_APP_SECRET = com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getConfigString02();

    /**
     * Each public field takes whichever numbered slot its getter names, such as getConfigString03
     * for this one. Swapping getter calls between lines silently swaps which value each constant
     * name receives.
     */
    public static final String APP_PACKAGE =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getConfigString03();
    public static final String APP_VERSION_NAME =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getConfigString04();
    public static final String APP_BUILD_TYPE =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getConfigString05();

    public static final String SERVER_REGION =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getConfigString06();
    public static final String SERVER_ZONE =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getConfigString07();

    public static final String CLIENT_ID =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getConfigString08();
    public static final String CLIENT_SECRET =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getConfigString09();

    public static final String LOGIN_PATH =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getConfigString10();
    public static final String LOGOUT_PATH =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getConfigString11();
    public static final String REFRESH_PATH =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getConfigString12();
    public static final String PROFILE_PATH =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getConfigString13();
    public static final String ORDER_PATH =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getConfigString14();
    public static final String PAYMENT_PATH =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getConfigString15();
    public static final String VIP_PATH =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getConfigString16();
    public static final String GIFT_PATH =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getConfigString17();

    /**
     * Private fallback returned by getCsjAppId when ConfigStore has no usable csjAppId.
     */
    private static final String DEFAULT_CSJ_APP_ID =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getConfigString18();

    public static final String CACHE_DIR_NAME =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getConfigString19();
    public static final String CACHE_FILE_NAME =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getConfigString20();
    public static final String LOG_TAG =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getConfigString21();
    public static final String LOG_FILE_NAME =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getConfigString22();

    public static final String SHARE_PATH =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getConfigString23();
    public static final String FEEDBACK_PATH =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getConfigString24();
    public static final String AGREEMENT_URL =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getConfigString25();
    public static final String PRIVACY_URL =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getConfigString26();
    /**
     * This is the only long-valued read from the build config in this class, taken from its first
     * long slot.
     */
    public static final long CACHE_EXPIRE_TIME =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getConfigLong01();
    public static final String TASK_PATH =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getConfigString27();
    public static final String SIGN_IN_PATH =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getConfigString28();
    public static final String WITHDRAW_PATH =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getConfigString29();
    public static final String REWARD_PATH =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getConfigString30();
    public static final String CONFIG_PATH =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getConfigString31();
    public static final String UPLOAD_PATH =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getConfigString32();
    public static final String MESSAGE_PATH =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getConfigString33();
    /**
     * Taken from the second int slot. DB_VERSION_KEY below is derived from this value.
     */
    public static final int APP_VERSION_CODE =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getConfigInt02();
    public static final String PRODUCT_ID =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getConfigString34();
    public static final String CHANNEL_ID = com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getConfigString35();
    public static final String DEVICE_ID_HEADER =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getConfigString36();
    public static final String VERSION_HEADER =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getConfigString37();
    public static final String CHANNEL_HEADER =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getConfigString38();
    public static final String PLATFORM_HEADER =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getConfigString39();
    public static final String SIGN_HEADER =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getConfigString40();
    public static final String CONTENT_TYPE =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getConfigString41();
    public static final String TOKEN_HEADER =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getConfigString42();
    public static final String TIMESTAMP_HEADER =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getConfigString43();
    public static final String NONCE_HEADER =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getConfigString44();
    /**
     * Private fallback returned by getSigmobAppId when ConfigStore has no usable sigmobAppId.
     */
    private static final String DEFAULT_SIGMOB_APP_ID =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getConfigString45();
    public static final String USER_AGENT =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getConfigString46();
    public static final String CHARSET_NAME =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getConfigString47();
    public static final String DEFAULT_SCHEME =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getConfigString48();
    public static final String DEFAULT_HOST =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getConfigString49();
    public static final String DEFAULT_PATH =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getConfigString50();
    public static final String DEFAULT_PORT =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getConfigString51();
    public static final String API_VERSION =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getConfigString52();
    public static final String APP_KEY =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getConfigString53();
    public static final String APP_ID =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getConfigString54();
    public static final String BASE_URL =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getConfigString55();
    public static final String TEST_BASE_URL =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getConfigString56();
    public static final int DEFAULT_PAGE_SIZE =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getConfigInt03();
    public static final String WEB_BASE_URL =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getConfigString57();
    public static final String H5_BASE_URL =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getConfigString58();
    /**
     * Holds the decimal text of APP_VERSION_CODE; for example, a version code of 42 gives "42".
     * Static fields initialize in textual order, so this declaration must stay below
     * APP_VERSION_CODE for that value to be set when it is read.
     */
    public static final String DB_VERSION_KEY = String.valueOf(APP_VERSION_CODE);

    /**
     * Reads ConfigStore's current AppIdConfig on every call, so a runtime config update takes
     * effect without a restart. Its wxAppId wins only when the config exists and the id is neither
     * null nor empty, as TextUtils.isEmpty checks. For example, a config whose wxAppId is "" falls
     * through to DEFAULT_WX_APP_ID.
     */
    public static String getWxAppId() {
        AppIdConfig configData = ConfigStore.getInstance().getConfigData();
        if (configData != null) {
            String wxAppId = configData.wxAppId;
            if (!TextUtils.isEmpty(wxAppId)) {
                return wxAppId;
            }
        }
        return DEFAULT_WX_APP_ID;
    }

    /**
     * Follows the same precedence as getWxAppId, using csjAppId. A null config or a null or empty
     * csjAppId returns DEFAULT_CSJ_APP_ID.
     */
    public static String getCsjAppId() {
        AppIdConfig configData = ConfigStore.getInstance().getConfigData();
        if (configData != null) {
            String csjAppId = configData.csjAppId;
            if (!TextUtils.isEmpty(csjAppId)) {
                return csjAppId;
            }
        }
        return DEFAULT_CSJ_APP_ID;
    }

    /**
     * Follows the same precedence, using sigmobAppId. A null config or a null or empty sigmobAppId
     * returns DEFAULT_SIGMOB_APP_ID.
     */
    public static String getSigmobAppId() {
        AppIdConfig configData = ConfigStore.getInstance().getConfigData();
        if (configData != null) {
            String sigmobAppId = configData.sigmobAppId;
            if (!TextUtils.isEmpty(sigmobAppId)) {
                return sigmobAppId;
            }
        }
        return DEFAULT_SIGMOB_APP_ID;
    }

    /**
     * Follows the same precedence, using wxAppSecret. The fallback is DEFAULT_WX_APP_SECRET, which
     * pairs with the default returned by getWxAppId.
     */
    public static String getWxAppSecret() {
        AppIdConfig configData = ConfigStore.getInstance().getConfigData();
        if (configData != null) {
            String wxAppSecret = configData.wxAppSecret;
            if (!TextUtils.isEmpty(wxAppSecret)) {
                return wxAppSecret;
            }
        }
        return DEFAULT_WX_APP_SECRET;
    }

    /**
     * This nested class initializes separately, on the first access to one of its fields. Its two
     * build-config reads therefore happen only then, not when AppConstants itself loads.
     */
    public static class Defaults {
        public static final String DEFAULT_ENDPOINT =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getConfigString59();
        public static final int DEFAULT_LOG_LEVEL =  com.syvetor.basis.config.AppConfigHolder.getInstance().getBuildConfig().getConfigInt04();
    }
}
