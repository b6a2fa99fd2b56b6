/*
 * Holds two launch flags, addWidget defaulting to false and showSplash to true; the one-argument
 * constructor sets only addWidget, so the splash stays on.
 */
package com.syvetor.basis.message;

public class LaunchOptions {

    public boolean addWidget = false;
    public boolean showSplash = true;

    public LaunchOptions(boolean isNeedAddWidget){
        addWidget = isNeedAddWidget;
    }

    public LaunchOptions(boolean isNeedAddWidget, boolean isNeedShowSplashScreen){
        addWidget = isNeedAddWidget;
        showSplash = isNeedShowSplashScreen;
    }
}
