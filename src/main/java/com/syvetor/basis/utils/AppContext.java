package com.syvetor.basis.utils;

import android.app.Application;

/**
 * 描述：持有应用的 Application
 */
public class AppContext {

    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Application getContext() {
        return application;
    }

    public static Application getApplication() {
        return application;
    }

    public static Application getAppContext() {
        return application;
    }

    public static Application get() {
        return application;
    }
}
