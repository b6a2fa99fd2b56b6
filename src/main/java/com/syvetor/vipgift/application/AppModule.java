package com.syvetor.vipgift.application;

import android.app.Application;

public abstract class AppModule {
    protected Application application;

    public AppModule(Application app) {
        application = app;
    }

    public abstract void init();
}
