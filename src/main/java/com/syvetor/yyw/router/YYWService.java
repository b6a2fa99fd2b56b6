package com.syvetor.yyw.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syvetor.basis.callback.BiCallback;
import com.syvetor.basis.callback.Callback;
import com.syvetor.basis.componentprovider.main.callback.ActionCallback;
import com.syvetor.basis.componentprovider.main.callback2.AppConfig;
import com.syvetor.basis.componentprovider.web.WebBridge;
import com.syvetor.basis.componentprovider.yyw.YYWEmptyService;
import com.syvetor.basis.componentprovider.yyw.IYYWService;
import com.syvetor.basis.utils.AdSettings;
import com.syvetor.basis.utils.DebugSwitch;
import com.syvetor.basis.utils.EventSender;
import com.syvetor.yyw.ad.AdPresenter;
import com.syvetor.yyw.battery.BatteryMonitor;
import com.syvetor.yyw.config.SplashConfig;
import com.syvetor.yyw.deskcomponent.DeskComponentManager;
import com.syvetor.yyw.deskcomponent.GzWidgetService;
import com.syvetor.yyw.manger.AppOpenManager;
import com.syvetor.yyw.manger.AutoPullUpManager;
import com.syvetor.yyw.manger.RunnableRegistry;
import com.syvetor.yyw.manger.WallpaperConfigManager;
import com.syvetor.yyw.manger.YYWStartFlowManager;
import com.syvetor.yyw.notification.PeriodicNotifier;
import com.syvetor.yyw.service.HBService;
import com.syvetor.yyw.shortcut.AppShortcutManager;
import com.syvetor.yyw.stats.AppStateReporter;
import com.syvetor.yyw.stats.OverlayStats;
import com.syvetor.yyw.stats.StatsReporter2;
import com.syvetor.yyw.utils.LaunchRouter;
import com.syvetor.yyw.wallpager.WallpaperEngine;
import com.syvetor.yyw.web.YYWWebInterface;

/**
 * 描述：yyw 模块对外的服务：创建时启动通知、壁纸、自动拉起、快捷方式、电池监听与启动统计，并把启动流程、开屏检查与网页 JS 桥交给对应的类
 */
@Route(path = "/gz_yyw/service/main")
public class YYWService extends YYWEmptyService implements IYYWService {

    private static final String TAG = "YYWService";

    /**
     * 各项分别启动：一项失败（如按名称取不到系统服务）不挡住其余各项，服务照常交出
     */
    @Override
    public void init(Context context) {
        start(AppOpenManager::getInstance);
        start(() -> PeriodicNotifier.getInstance().refresh());
        start(HBService::launchService);
        start(() -> AutoPullUpManager.Companion.getInstance().ensureScheduled());
        start(() -> WallpaperEngine.getInstance().init());
        start(() -> AppShortcutManager.Companion.getInstance().createShortcuts(context));
        start(() -> BatteryMonitor.getInstance().registerReceiver(context, System::currentTimeMillis, DebugSwitch.isDebug()));
        start(() -> StatsReporter2.reportStartup(AdSettings.getInstance().isAgreed()));
        start(OverlayStats::reportInitialState);
    }

    private static void start(Runnable part) {
        try {
            part.run();
        } catch (RuntimeException e) {
            Log.w(TAG, e);
        }
    }

    @Override
    public WebBridge getWebConfig() {
        return new YYWWebInterface();
    }

    /**
     * 热启动时是否进入 yyw 流程、是否展示开屏
     */
    @Override
    public void requestStatus(BiCallback<Boolean, Boolean> callback) {
        SplashConfig.getInstance().requestConfig(new SplashFlowCheckCallback(callback));
    }

    /**
     * 有远程配置时开始启动流程（添加组件、设置壁纸），结果为是否有配置
     */
    @Override
    public void checkOpenStatus(Callback<Boolean> callback) {
        SplashConfig.getInstance().requestConfig(new Callback<Boolean>() {
            @Override
            public void onResult(Boolean hasConfig) {
                new FlowStartCallback(() -> {
                    if (callback != null) {
                        callback.onResult(hasConfig);
                    }
                }).onResult(hasConfig);
            }
        });
    }

    @Override
    public void launchWithCheck(Activity currentActivity, AppConfig listener, Runnable runnable) {
        LaunchRouter.INSTANCE.checkAndLaunch();
        if (runnable != null) {
            runnable.run();
        }
    }

    @Override
    public void preloadAds() {
        AdPresenter.preload();
    }

    /**
     * 启动广告页结束、设置已就绪：立即请求添加桌面组件
     */
    @Override
    public void resetState() {
        DeskComponentManager.INSTANCE.addWidget(null);
    }

    /**
     * 启动广告页结束、设置未就绪：稍后按条件请求添加桌面组件
     */
    @Override
    public void stopPlayback() {
        DeskComponentManager.INSTANCE.addWidgetDelayed(null, false);
    }

    @Override
    public boolean hasPendingTask() {
        return YYWStartFlowManager.getInstance().isPending();
    }

    /**
     * 主页就绪（隐私已同意）：执行等待中的启动任务
     */
    @Override
    public void finishTask() {
        RunnableRegistry.getInstance().runAll();
    }

    @Override
    public void refreshStatus() {
        WallpaperConfigManager.Companion.getInstance().syncCache();
    }

    @Override
    public void refreshConfig() {
        AppOpenManager.getInstance().refreshRemoteSplash();
    }

    @Override
    public void setVisible(boolean isVisible) {
        AppStateReporter.reportVisibility(isVisible);
    }

    /**
     * 广告页关闭时执行登记中的任务（如卸载页等待广告关闭的回调）
     */
    @Override
    public ActionCallback getPendingAction() {
        return RunnableRegistry.getInstance()::runAll;
    }

    @Override
    public void trackEvent(String eventName) {
        EventSender.track(eventName);
    }

    /**
     * 以前台方式启动无界面的 GzWidgetService，由它执行 action（添加组件、打开推广页或会员页）
     */
    @Override
    public void startService(Context context, int loader, String startMode, boolean restoreSavedState) {
        Intent intent = new Intent(context, GzWidgetService.class);
        intent.putExtra(GzWidgetService.EXTRA_ACTION, loader);
        intent.putExtra(GzWidgetService.EXTRA_MESSAGE, startMode);
        ContextCompat.startForegroundService(context, intent);
    }
}
