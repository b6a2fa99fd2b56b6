/*
 * Application entry that initialises modules in a fixed order. attachBaseContext sets the app
 * context; onCreate then sets the build config, registers the ARouter route tables, and
 * initialises ARouter, MMKV storage and the app initializer with its scene-ad config.
 */
package com.syvetor.main;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.basis.componentprovider.syh.bean.SyhConfig;
import com.syvetor.basis.config.AppConfigHolder;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.MmkvHelper;
import com.syvetor.main.bootstrap.AppInitializer;
import com.syvetor.vipgift.IlLILI1I.AppConfigImpl;

import java.lang.reflect.Method;

/**
 * 描述：应用入口，按启动顺序初始化各模块
 */
public class MainApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // 组件（如桌面组件的广播接收器）在类加载时就读取应用上下文，尽早设置
        AppContext.init(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // AppConstants 在类加载时读取构建配置，必须最先设置
        AppConfigHolder.getInstance().setBuildConfig(new AppConfigImpl(this));
        // Must run before ARouter.init so the route and provider tables are present when ARouter
        // loads its registry.
        registerRoutes();
        ARouter.init(this);
        // EventBusIndex 里的订阅方法名是隐藏字符串（""），按它注册时 EventBus 找不到方法会抛异常，
        // 所以不注册它；MainActivity、SplashScreen 的订阅方法由 EventBus 按 @Subscribe 反射找到
        MmkvHelper.getInstance().init();
        AppInitializer.getInstance().start();
        AppInitializer.getInstance().setSceneAdParamsConfig(new SyhConfig());
    }

    /**
     * ARouter 的路由表由构建时的注解处理生成；Android 构建里由 arouter-register 插件在
     * LogisticsCenter 初始化时逐个注册（连同 ARouter 自带的拦截器等服务的表），这里同样在 init 之前逐个注册
     */
    private static void registerRoutes() {
        try {
            // register is a private static method of LogisticsCenter. It is made accessible and
            // invoked with a null receiver, once per generated class name, covering the root and
            // provider tables of the app and arouterapi modules.
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            register.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$Root$$app");
            register.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$Providers$$app");
            register.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi");
            register.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi");
        } catch (ReflectiveOperationException e) {
            // Any reflective failure aborts application start rather than continuing with routes
            // missing.
            throw new IllegalStateException(e);
        }
    }
}
