package com.syvetor.main;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.basis.config.AppConfigHolder;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.MmkvHelper;
import com.syvetor.vipgift.IlLILI1I.AppConfigImpl;

/**
 * 描述：应用入口，按启动顺序初始化各模块
 */
public class MainApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // AppConstants 在类加载时读取构建配置，必须最先设置
        AppConfigHolder.getInstance().setBuildConfig(new AppConfigImpl(this));
        AppContext.init(this);
        ARouter.init(this);
        MmkvHelper.getInstance().init();
    }
}
