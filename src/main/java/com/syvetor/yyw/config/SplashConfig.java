/*
 * Process-wide holder of the yyw remote configuration. ConfigStore supplies the JSON text, and
 * getRemoteConfig parses it with fastjson into a RemoteConfig that it caches until the text
 * changes. Every getter reads through that cache. Synchronous getters see only what ConfigStore
 * already holds, while the request methods first ask ConfigStore to fetch asynchronously and then
 * answer from the result. When no config is parsed, getters return null, false, 0 or -1, and
 * getServerConfig returns an empty ServerConfig.
 */
package com.syvetor.yyw.config;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.syvetor.basis.ad.ConfigStore;
import com.syvetor.basis.callback.Callback;

/**
 * 描述：yyw 的远程配置（ConfigStore 中的 yyw 配置）：开屏位置、拉起、通知、红包与壁纸设置
 */
public class SplashConfig {

    /**
     * Last parse result of parsedJson, or null when that text was empty or failed to parse.
     */
    private RemoteConfig remoteConfig;
    /**
     * Raw text that remoteConfig came from; comparing against it decides whether to parse again.
     */
    private String parsedJson;

    /**
     * The JVM initializes Holder on the first getInstance call, so the single instance is created
     * lazily and once, without explicit locking.
     */
    private static class Holder {
        private static final SplashConfig INSTANCE = new SplashConfig();
    }

    public static SplashConfig getInstance() {
        return Holder.INSTANCE;
    }

    private SplashConfig() {
    }

    /**
     * 远程配置的结构
     */
    public static class RemoteConfig {
        @JSONField(name = "dSplashConfig")
        public DSplashConfig dSplashConfig;
        @JSONField(name = "wallpaperSettingConfig")
        public WallpaperSettingConfig wallpaperSettingConfig;
        @JSONField(name = "serverConfig")
        public ServerConfig serverConfig;

        @JSONField(name = "vivoPullUp")
        public boolean vivoPullUp;
        @JSONField(name = "redpack")
        public boolean redpack;
        @JSONField(name = "overlayBall")
        public boolean overlayBall;
        @JSONField(name = "uninstall")
        public boolean uninstall;
        @JSONField(name = "shortcut")
        public boolean shortcut;

        @JSONField(name = "splashInterval")
        public boolean splashInterval;
        @JSONField(name = "scheduleInterval")
        public long scheduleInterval;
        @JSONField(name = "firstAppOpenPos")
        public String firstAppOpenPos;
        @JSONField(name = "notFirstDayFirstAppOpenPos")
        public String notFirstDayFirstAppOpenPos;
        /**
         * fastjson sets only keys present in the JSON, so these -1 defaults survive when a key is
         * absent and let callers tell an unset value from a sent 0.
         */
        @JSONField(name = "firstAppOpenPosDelay")
        public long firstAppOpenPosDelay = -1;
        @JSONField(name = "autoPullUpMaxTimes")
        public int autoPullUpMaxTimes = -1;
        @JSONField(name = "firstPullUpDelay")
        public long firstPullUpDelay = -1;
        @JSONField(name = "pullUpIntervalSeconds")
        public long pullUpIntervalSeconds = -1;
        @JSONField(name = "overlayNotificationSecond")
        public long overlayNotificationSecond = -1;
        @JSONField(name = "overlayNotificationMaxCount")
        public int overlayNotificationMaxCount = -1;
        @JSONField(name = "redpackShowInterval")
        public long redpackShowInterval;
        @JSONField(name = "redpackImg")
        public String redpackImg;
        @JSONField(name = "notTakeOverBackFromFrontAd")
        public boolean notTakeOverBackFromFrontAd;
        /**
         * When absent from the JSON it stays 0, the same value getStartFlowType returns with no
         * config.
         */
        @JSONField(name = "startFlowType")
        public int startFlowType;

        /**
         * 各入口的开屏位置配置
         */
        public static class DSplashConfig {
            @JSONField(name = "params")
            public DSplashParams params;

            public static class DSplashParams {
                @JSONField(name = "firstLaunchScene")
                public int firstLaunchScene;
                @JSONField(name = "relaunchScene")
                public int relaunchScene;
                @JSONField(name = "launchKey")
                public int launchKey;
                @JSONField(name = "notification")
                public int notification;
                @JSONField(name = "ball")
                public int ball;
                @JSONField(name = "ballKey")
                public int ballKey;
                @JSONField(name = "wallpaperRedpack")
                public int wallpaperRedpack;
                @JSONField(name = "uninstall")
                public int uninstall;
                @JSONField(name = "firstPullUp")
                public int firstPullUp;
                @JSONField(name = "secondPullUp")
                public int secondPullUp;
                @JSONField(name = "thirdPullUpScene")
                public int thirdPullUpScene;
                @JSONField(name = "thirdPullUp")
                public int thirdPullUp;
                @JSONField(name = "refreshSplash")
                public int refreshSplash;

                /** 取值 0：不展示开屏 */
                public boolean isSplashZero(int value) {
                    // The value is a parameter, so one helper can test any field above, e.g.
                    // isSplashZero(params.ball).
                    return value == 0;
                }

                /** 取值 1：只设置开屏场景 */
                public boolean isSplashOne(int value) {
                    return value == 1;
                }
            }
        }

        /**
         * 动态壁纸的引导图、封面图与场景动画
         */
        public static class WallpaperSettingConfig {
            @JSONField(name = "params")
            public WallpaperSettingParams params;
            @JSONField(name = "previewConfig")
            public PreviewConfig previewConfig;

            public static class WallpaperSettingParams {
                @JSONField(name = "jsonUrl")
                public String jsonUrl;
                @JSONField(name = "bgImg")
                public String bgImg;
                @JSONField(name = "coverImg")
                public String coverImg;
                @JSONField(name = "emuiCoverImg")
                public String emuiCoverImg;
                @JSONField(name = "colorOsCoverImg")
                public String colorOsCoverImg;
                @JSONField(name = "funtouchOsCoverImg")
                public String funtouchOsCoverImg;
                @JSONField(name = "harmonyOsCoverImg")
                public String harmonyOsCoverImg;
            }

            public static class PreviewConfig {
                @JSONField(name = "imageUrl")
                public String imageUrl;
            }
        }
    }

    /**
     * 服务端下发的广告位
     */
    public static class ServerConfig {
        /**
         * All six strings stay null when the JSON omits them. getServerConfig returns an empty
         * ServerConfig rather than null, so callers can use the getters but must expect null
         * strings.
         */
        @JSONField(name = "baseUrl")
        public String baseUrl;
        @JSONField(name = "primaryUrl")
        public String primaryUrl;
        @JSONField(name = "secondaryHost")
        public String secondaryHost;
        @JSONField(name = "backupHost")
        public String backupHost;
        @JSONField(name = "cdnHost")
        public String cdnHost;
        @JSONField(name = "fallbackHost")
        public String fallbackHost;

        public String getBaseUrl() {
            return baseUrl;
        }

        public String getPrimaryUrl() {
            return primaryUrl;
        }

        public String getSecondaryHost() {
            return secondaryHost;
        }

        public String getBackupHost() {
            return backupHost;
        }

        public String getCdnHost() {
            return cdnHost;
        }

        public String getFallbackHost() {
            return fallbackHost;
        }
    }

    /**
     * Synchronized so that parsedJson and remoteConfig are read and updated as a pair, whichever
     * thread calls.
     */
    private synchronized RemoteConfig getRemoteConfig() {
        String json = ConfigStore.getInstance().getYywConfig();
        // Parses only when the text differs from the last one seen; TextUtils.equals treats two
        // nulls as equal. For example, the same string twice returns the cached object, and a new
        // string replaces it.
        if (!TextUtils.equals(json, parsedJson)) {
            parsedJson = json;
            // Cleared before parsing so that empty text or a parse failure leaves null. parsedJson
            // is already updated, so the same bad text is not parsed again until it changes.
            remoteConfig = null;
            if (!TextUtils.isEmpty(json)) {
                try {
                    remoteConfig = JSON.parseObject(json, RemoteConfig.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return remoteConfig;
    }

    /**
     * 取得（必要时拉取）远程配置，结果为是否有配置
     */
    public void requestConfig(Callback<Boolean> callback) {
        // The fetched string itself is unused. getRemoteConfig reads ConfigStore again and
        // reparses only if that text changed. A null callback still triggers the fetch.
        ConfigStore.getInstance().getYywConfigAsync(new Callback<String>() {
            @Override
            public void onResult(String json) {
                if (callback != null) {
                    callback.onResult(getRemoteConfig() != null);
                }
            }
        });
    }

    /**
     * hasConfig is ignored. The callback receives getDSplashParams, which is null without a config
     * or without dSplashConfig. The callback must be non-null because it is called without a
     * check.
     */
    public void requestDSplashParams(Callback<RemoteConfig.DSplashConfig.DSplashParams> callback) {
        requestConfig(new Callback<Boolean>() {
            @Override
            public void onResult(Boolean hasConfig) {
                callback.onResult(getDSplashParams());
            }
        });
    }

    /**
     * which picks the flag: 0 is vivoPullUp, 1 redpack, 2 overlayBall, 3 uninstall, and any other
     * value shortcut, e.g. 4 or 7. With no parsed config the answer is false.
     */
    private void requestSwitch(Callback<Boolean> callback, int which) {
        requestConfig(new Callback<Boolean>() {
            @Override
            public void onResult(Boolean hasConfig) {
                // Reads the config itself rather than relying on hasConfig; both come from the
                // same cached parse.
                RemoteConfig config = getRemoteConfig();
                boolean on = false;
                if (config != null) {
                    switch (which) {
                        case 0: on = config.vivoPullUp; break;
                        case 1: on = config.redpack; break;
                        case 2: on = config.overlayBall; break;
                        case 3: on = config.uninstall; break;
                        default: on = config.shortcut; break;
                    }
                }
                if (callback != null) {
                    callback.onResult(on);
                }
            }
        });
    }

    /** 点击限制开关 */
    public void checkVivoPullUp(Callback<Boolean> callback) {
        requestSwitch(callback, 0);
    }

    /** 壁纸红包开关 */
    public void checkRedpack(Callback<Boolean> callback) {
        requestSwitch(callback, 1);
    }

    /** 壁纸悬浮球开关 */
    public void checkOverlayBall(Callback<Boolean> callback) {
        requestSwitch(callback, 2);
    }

    /** 壁纸长按与空白处点击开关 */
    public void checkUninstall(Callback<Boolean> callback) {
        requestSwitch(callback, 3);
    }

    /** 快捷方式开关 */
    public void checkShortcut(Callback<Boolean> callback) {
        requestSwitch(callback, 4);
    }

    /**
     * Checks only text that ConfigStore already holds and starts no fetch.
     */
    public boolean hasRemoteConfig() {
        return getRemoteConfig() != null;
    }

    public RemoteConfig.DSplashConfig.DSplashParams getDSplashParams() {
        RemoteConfig config = getRemoteConfig();
        return config == null || config.dSplashConfig == null ? null : config.dSplashConfig.params;
    }

    public RemoteConfig.WallpaperSettingConfig getWallpaperSettingConfig() {
        RemoteConfig config = getRemoteConfig();
        return config == null ? null : config.wallpaperSettingConfig;
    }

    public ServerConfig getServerConfig() {
        RemoteConfig config = getRemoteConfig();
        // Never null: a missing config or serverConfig yields a fresh empty ServerConfig on each
        // call.
        return config == null || config.serverConfig == null ? new ServerConfig() : config.serverConfig;
    }

    public boolean hasPullUpConfig() {
        RemoteConfig config = getRemoteConfig();
        // Both the -1 default and an explicit 0 count as no pull-up config; autoPullUpMaxTimes 3,
        // for example, gives true.
        return config != null && config.autoPullUpMaxTimes > 0;
    }

    public boolean isSplashIntervalEnabled() {
        RemoteConfig config = getRemoteConfig();
        return config != null && config.splashInterval;
    }

    /** 通知轮播的间隔（分钟） */
    public long getScheduleInterval() {
        // As with the other getters, a missing config returns the field's own default, here 0.
        RemoteConfig config = getRemoteConfig();
        return config == null ? 0 : config.scheduleInterval;
    }

    public String getFirstAppOpenPos() {
        RemoteConfig config = getRemoteConfig();
        return config == null ? null : config.firstAppOpenPos;
    }

    public String getNotFirstDayFirstAppOpenPos() {
        RemoteConfig config = getRemoteConfig();
        return config == null ? null : config.notFirstDayFirstAppOpenPos;
    }

    /** 悬浮通知首次展示前的延迟（秒），未配置为 -1 */
    public long getFirstAppOpenPosDelay() {
        RemoteConfig config = getRemoteConfig();
        // Returning -1 with no config matches the field default, so a missing config and a missing
        // key look the same.
        return config == null ? -1 : config.firstAppOpenPosDelay;
    }

    public int getAutoPullUpMaxTimes() {
        RemoteConfig config = getRemoteConfig();
        return config == null ? -1 : config.autoPullUpMaxTimes;
    }

    /** 秒 */
    public long getFirstPullUpDelay() {
        RemoteConfig config = getRemoteConfig();
        return config == null ? -1 : config.firstPullUpDelay;
    }

    /** 秒 */
    public long getPullUpIntervalSeconds() {
        RemoteConfig config = getRemoteConfig();
        return config == null ? -1 : config.pullUpIntervalSeconds;
    }

    /** 秒 */
    public long getOverlayNotificationSecond() {
        RemoteConfig config = getRemoteConfig();
        return config == null ? -1 : config.overlayNotificationSecond;
    }

    public int getOverlayNotificationMaxCount() {
        RemoteConfig config = getRemoteConfig();
        return config == null ? -1 : config.overlayNotificationMaxCount;
    }

    /** 秒 */
    public long getRedpackShowInterval() {
        RemoteConfig config = getRemoteConfig();
        // 0 without a config. The field has no -1 default, so a missing key also reads as 0.
        return config == null ? 0 : config.redpackShowInterval;
    }

    public String getRedpackImg() {
        RemoteConfig config = getRemoteConfig();
        // Null without a config or key; getRedpackImgName turns that into an empty name.
        return config == null ? null : config.redpackImg;
    }

    /** 红包图片的文件名 */
    public String getRedpackImgName() {
        String img = getRedpackImg();
        if (TextUtils.isEmpty(img)) {
            return "";
        }
        // Keeps the text after the last slash: "a/b/red.png" gives "red.png", text without a slash
        // is returned whole, and a trailing slash gives an empty name.
        return img.substring(img.lastIndexOf('/') + 1);
    }

    /**
     * 启动流程类型（YYWStartFlowManager.START_FLOW_TYPE），未配置为不进入流程
     */
    public int getStartFlowType() {
        RemoteConfig config = getRemoteConfig();
        return config == null ? 0 : config.startFlowType;
    }

    public boolean isNotTakeOverBackFromFrontAd() {
        RemoteConfig config = getRemoteConfig();
        // False both without a config and when the key is absent.
        return config != null && config.notTakeOverBackFromFrontAd;
    }
}
