/*
 * Reads FLAG_DEBUGGABLE from the application info on each call. Returns false before
 * AppContext.init, while no application is stored.
 */
package com.syvetor.basis.utils;

import android.app.Application;
import android.content.pm.ApplicationInfo;

/**
 * 描述：调试开关，应用以可调试方式构建时打开
 */
public class DebugSwitch {

    public static boolean isDebug() {
        Application app = AppContext.getContext();
        return app != null && (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
