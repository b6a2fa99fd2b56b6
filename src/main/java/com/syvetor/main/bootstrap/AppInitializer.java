/*
 * Runs application startup in stages on one shared singleton. start() sets up key-value storage,
 * analytics pre-init, logging and foreground tracking. setSceneAdParamsConfig() stores the ad SDK
 * config, queues background login and ad preloading, and pre-initialises the ad SDK; once the user
 * has agreed, it also runs the full SDK setup. init() runs that same setup once, guarded by the
 * static initialized flag. Both initComponents() and initUserConfig() write into the stored
 * SyhConfig, so setSceneAdParamsConfig() must be called before init(); otherwise the
 * launchActivity assignment throws NullPointerException.
 */
package com.syvetor.main.bootstrap;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import android.app.Application;
import android.os.Build;
import android.text.TextUtils;
import android.widget.OverScroller;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.MetaDataUtils;
import com.syvetor.basis.callback.Callback;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.componentprovider.syh.bean.SyhConfig;
import com.syvetor.basis.constants.AppConstants;
import com.syvetor.basis.statistics.AppEventTracker;
import com.syvetor.basis.startup.BasisStartup;
import com.syvetor.basis.utils.AdPreloader;
import com.syvetor.basis.utils.AdSettings;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.DebugSwitch;
import com.syvetor.basis.utils.EventSender;
import com.syvetor.basis.utils.MmkvHelper;
import com.syvetor.basis.utils.channel.ChannelManager;
import com.syvetor.basis.utils.threads.ThreadUtils2;
import com.syvetor.main.MainActivity;
import com.syvetor.vipgift.StringDecryptor;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

import org.json.JSONException;
import org.json.JSONObject;

public class AppInitializer {

    /**
     * Reading Holder.instance here creates the singleton when this class is first initialised, so
     * AppContext must already hold the application at that point.
     */
    private static final AppInitializer instance = Holder.instance;
    /**
     * Static, so it is shared across the process; it is set by init() and by the agreed path of
     * setSceneAdParamsConfig(), and never reset.
     */
    private static boolean initialized = false;
    /**
     * Null until setSceneAdParamsConfig() runs; both ad SDK init paths write launchActivity into
     * it.
     */
    private SyhConfig sceneAdParamsConfig;
    private final Application application;

    private static class Holder {
        private static final AppInitializer instance = new AppInitializer();
    }

    private AppInitializer() {
        application = AppContext.getContext();
    }


    /**
     * Pre-initialises the analytics SDK only; the full UMConfigure.init call happens later in
     * initUmengAnalytics(). The app key is read from manifest meta-data under a decrypted name,
     * and String.valueOf turns a null channel id into the text "null".
     */
    private void initUmeng() {
        UMConfigure.setLogEnabled(DebugSwitch.isDebug());
        String appKey = MetaDataUtils.getMetaDataInApp(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        String channel = String.valueOf(ChannelManager.getChannelId(application));
        UMConfigure.preInit(application, appKey, channel);
        UMConfigure.enableIccidCollection(false);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }


    /**
     * Full SDK setup, in a fixed order: EventSender is initialised first because initUserConfig()
     * tracks an event through it. initUserConfig() also needs sceneAdParamsConfig to be set
     * already.
     */
    private void initSdks() {
        EventSender.init(AppContext.getContext());
        BasisStartup.start();
        initUserConfig();
        initUmengAnalytics();
        final IWXAPI api = WXAPIFactory.createWXAPI(AppContext.getContext(), AppConstants.getWxAppId());
        api.registerApp(AppConstants.getWxAppId());
        // App info is reported only for a logged-in user (non-empty access token) who has not been
        // reported yet; the open-app report below is sent every time.
        if (!TextUtils.isEmpty(ComponentManager.Companion.getInstance().getAccountService().getAccessToken())
                && !AdSettings.getInstance().isAppInfoReported()) {
            ComponentManager.Companion.getInstance().getReportService().appInfo();
        }
        ComponentManager.Companion.getInstance().getReportService().openApp();
        ComponentManager.Companion.getInstance().getConfigService().loadConfig();
        String deviceId = com.syvetor.basis.net.DeviceIdentity.getDeviceId(AppContext.getContext());
        // Any exception here, including a JSONException from put, is swallowed, and the properties
        // are then not registered at all.
        try {
            JSONObject params = new JSONObject();
            // Device-derived fields are added only for a non-empty id, which also keeps
            // charAt(length - 1) in range; the manufacturer is added either way.
            if (!TextUtils.isEmpty(deviceId)) {
                // Example: an id ending in 'F' gives lastChar 'f'; its digit value and the
                // check-digit group come from PhoneIdChecker.
                char lastChar = Character.toLowerCase(deviceId.charAt(deviceId.length() - 1));
                int lastCharDigit = com.syvetor.basis.idcheck.PhoneIdChecker.hexDigitValue(lastChar);
                int group = com.syvetor.basis.idcheck.PhoneIdChecker.phoneIdCheckDigit(deviceId);
                params.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), lastChar);
                params.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), lastCharDigit);
                params.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), group);
            }
            params.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), Build.MANUFACTURER);
            EventSender.registerProperties(params, true);
        } catch (Exception e) {
        }

        // 取得 yyw 服务即启动它：ARouter 创建服务时调用其 init(Context)
        ComponentManager.Companion.getInstance().getYYWService();
        // 预先创建一次 OverScroller，实例不再使用
        new OverScroller(AppContext.getContext());
    }


    /**
     * Ad SDK pre-init: the service is enabled only when the user has agreed, and the start time is
     * marked after pre-init returns.
     */
    private void initComponents() {
        if (AdSettings.getInstance().isAgreed()) {
            ComponentManager.Companion.getInstance().getSyhService().setEnabled(true);
        } else {
            ComponentManager.Companion.getInstance().getSyhService().setEnabled(false);
        }

        // Throws NullPointerException if no config has been stored; setSceneAdParamsConfig()
        // assigns it before calling here.
        sceneAdParamsConfig.launchActivity = MainActivity.class;
        ComponentManager.Companion.getInstance().getSyhService().preInitSdk(application, sceneAdParamsConfig);

        AppEventTracker.markStartTime();
    }

    public static AppInitializer getInstance() {
        return instance;
    }

    private void refreshAds() {
        ComponentManager.Companion.getInstance().getSyhService().refresh(application);
    }

    /**
     * Runs on a background thread queued by setSceneAdParamsConfig(). The query result is ignored,
     * so login(null) is attempted whatever Boolean the callback receives.
     */
    private void initBackgroundTasks() {
        ComponentManager.Companion.getInstance().getReportService().queryStatus(new Callback<Boolean>() {
            @Override
            public void onResult(Boolean data) {
                ComponentManager.Companion.getInstance().getAccountService().login(null);
            }
        });
        AdPreloader.preload();
    }

    /**
     * Log lines carry no thread info and no stack frames (methodCount 0), under a decrypted tag.
     */
    private void initLogger() {
        final PrettyFormatStrategy logFormat = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false)
                .methodCount(0)
                .methodOffset(7)
                .tag(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                .build();
        Logger.addLogAdapter(new AndroidLogAdapter(logFormat) {

            @Override
            public boolean isLoggable(int priority, @Nullable String tag) {
                // Priority and tag are ignored, so debug builds log everything and other builds
                // log nothing.
                return DebugSwitch.isDebug();
            }

        });
    }

    /**
     * Completes the analytics init that initUmeng() started, then hands the same channel and
     * version values to CrashReporter.
     */
    private void initUmengAnalytics() {
        String channel = String.valueOf(ChannelManager.getChannelId(AppContext.getContext()));
        String versionName = AppUtils.getAppVersionName(
                AppContext.getContext().getPackageName());
        // Debug builds report the attribution count in place of APP_VERSION_CODE; for example, a
        // count of 3 becomes "3".
        String versionCode = Integer.toString(DebugSwitch.isDebug() ? AdSettings.getInstance()
                .getAttributionCount() : AppConstants.APP_VERSION_CODE);
        String appKey = MetaDataUtils.getMetaDataInApp(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        UMConfigure.init(AppContext.getContext(), appKey, channel,
                UMConfigure.DEVICE_TYPE_PHONE, AppConstants.SALT_KEY);
        CrashReporter.getInstance().init(channel, versionName, versionCode);
    }


    /**
     * Falls back to the build's channel id when the account service has no activity channel. It
     * then tracks that channel as an event, enables the ad SDK unconditionally, fully initialises
     * it and marks a resume time.
     */
    private void initUserConfig() {
        String activityChannel = ComponentManager.Companion.getInstance().getAccountService().getActivityChannel();
        if (TextUtils.isEmpty(activityChannel)) {
            activityChannel = ChannelManager.getChannelId(AppContext.getContext());
        }
        try {
            JSONObject params = new JSONObject();
            params.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), activityChannel);
            EventSender.track(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ComponentManager.Companion.getInstance().getSyhService().setEnabled(true);
        sceneAdParamsConfig.launchActivity = MainActivity.class;
        ComponentManager.Companion.getInstance().getSyhService().initSdk(application, sceneAdParamsConfig);

        com.syvetor.basis.net.DeviceIdentity.getDeviceId(AppContext.getContext());
        onAppResume();
    }

    /**
     * First stage; it does not use the ad config, so it can run before setSceneAdParamsConfig().
     */
    public void start() {
        MmkvHelper.getInstance().init();
        initUmeng();
        initLogger();
        ForegroundMonitor.getInstance().register(application);
    }

    /**
     * The first call sets the flag, then runs installation-info setup and initSdks(). Later calls
     * return at once, and so do calls made after the agreed path of setSceneAdParamsConfig().
     */
    public void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        // 初始化广告设置
        AdSettings.getInstance().initInstallInfo();
        initSdks();
    }

    /**
     * The config is stored first because initComponents() and, when agreed, initSdks() write into
     * it. Background tasks are queued before ad pre-init, and the ad refresh runs last.
     */
    public void setSceneAdParamsConfig(SyhConfig sceneAdParamsConfig) {
        this.sceneAdParamsConfig = sceneAdParamsConfig;



        ComponentManager.Companion.getInstance().getReportService().openApp();
        Utils.init(application);
        ThreadUtils2.executeBackground(() -> initBackgroundTasks());
        initComponents();

        // The ad SDK version is sent as user properties only when its name is non-empty; a
        // JSONException simply skips this step.
        try {
            int code = ComponentManager.Companion.getInstance().getSyhService().getVersionCode();
            String version = ComponentManager.Companion.getInstance().getSyhService().getVersionName();
            if (!TextUtils.isEmpty(version)) {
                JSONObject params = new JSONObject();
                params.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), code);
                params.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), version);
                EventSender.setUserProperties(params, false);
            }
        } catch (JSONException e) {
        }

        // After consent, full setup runs here directly; setting the flag first makes a later
        // init() return without repeating it.
        if (AdSettings.getInstance().isAgreed()) {
            initialized = true;
            initSdks();
        }
        refreshAds();
    }

    public void onAppResume() {
        AppEventTracker.markResumeTime();
    }
}
