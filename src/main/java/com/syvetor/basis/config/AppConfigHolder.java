/*
 * Process-wide singleton that holds the AppBuildConfig; setBuildConfig must be called before
 * getBuildConfig can return anything other than null.
 */
package com.syvetor.basis.config;

public class AppConfigHolder {
    /**
     * Reading InstanceHolder here loads it as soon as this class loads, so creating the instance
     * is not deferred until getInstance.
     */
    private final static AppConfigHolder INSTANCE = InstanceHolder.INSTANCE;

    public AppBuildConfig buildConfig;

    public static AppConfigHolder getInstance() {
        return INSTANCE;
    }

    public void setBuildConfig(AppBuildConfig iAppBuildConfig) {
        buildConfig = iAppBuildConfig;
    }

    public AppBuildConfig getBuildConfig() {
        return buildConfig;
    }

    private AppConfigHolder() {
    }

    private static class InstanceHolder {
        private static final AppConfigHolder INSTANCE = new AppConfigHolder();
    }
}
