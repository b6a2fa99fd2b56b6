/*
 * Test helper that resets app state held in statics between tests that share one JVM. restart
 * flushes pending SharedPreferences writes and drops the cached instances. uninstall also clears
 * the stored MMKV data, the preloader's preferences and the ConfigStore fields, and then calls
 * restart.
 */
package com.syvetor.basis.utils;

import android.content.SharedPreferences;

import com.syvetor.basis.ad.ConfigStore;
import com.tencent.mmkv.MMKV;

import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/**
 * 测试用：像系统那样结束应用进程、卸载应用。测试共用一个 JVM，应用的单例会带到后面的测试里。
 * MMKV 的实例就是它的存储文件，各处单例都持有它们，所以留着
 */
public final class AppProcess {

    private AppProcess() {
    }

    /** 进程结束：等排队的写盘完成，丢掉设置的单例与系统缓存的 SharedPreferences，再取用时从文件读 */
    public static void restart() throws Exception {
        // Pending apply() writes must reach disk before the cache is dropped, or the reloaded
        // preferences would not contain them.
        ReflectionHelpers.callStaticMethod(Class.forName("android.app.QueuedWork"), "waitToFinish");
        ReflectionHelpers.setStaticField(Class.forName("android.app.ContextImpl"), "sSharedPrefsCache", null);
        ReflectionHelpers.setStaticField(AdSettings.class, "instance", null);
        ReflectionHelpers.setStaticField(AdPreloader.class, "instance", null);
    }

    /** 卸载：清掉存下的配置与设置，后面的测试像新装的应用那样启动 */
    public static void uninstall() throws Exception {
        // Each MMKV instance is emptied but kept, because singletons elsewhere still hold
        // references to it.
        for (Object kv : ((Map<?, ?>) ReflectionHelpers.getStaticField(MMKV.class, "instances")).values()) {
            ((MMKV) kv).clearAll();
        }
        Object preloader = ReflectionHelpers.getStaticField(AdPreloader.class, "instance");
        // AdPreloader may not have been created yet in this process, and then there are no
        // preferences to clear.
        if (preloader != null) {
            ((SharedPreferences) ReflectionHelpers.getField(preloader, "preferences")).edit().clear().commit();
        }
        for (String field : new String[]{"otherConfig", "customArgsMap", "oceanAppId", "yywConfig", "configData"}) {
            ReflectionHelpers.setField(ConfigStore.getInstance(), field, null);
        }
        restart();
    }
}
