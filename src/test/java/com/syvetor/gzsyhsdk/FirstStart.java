package com.syvetor.gzsyhsdk;

import com.blankj.utilcode.util.Utils;
import com.syvetor.basis.utils.AdSettings;
import com.syvetor.basis.utils.MmkvHelper;
import com.syvetor.gzsyhsdk.activate.DeviceActivateManager;
import com.syvetor.gzsyhsdk.activate.PrivacyManager;
import com.syvetor.gzsyhsdk.core.GZSyhManager;
import com.syvetor.gzsyhsdk.device.logout.LogoutManager;
import com.syvetor.gzsyhsdk.oaid.OaidManager;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * The state of a first start after install, for the tests of the privacy, activation and logout
 * flows. Robolectric gives each test a new Application but keeps the app's singletons and the
 * stores they hold, so a flow that ran in an earlier test (an agreement, an activation) would
 * still be in force: this drops the ad layer's process state and its stored data (the ad layer's
 * stores all have the hidden, empty, id) and clears the agreement flag as a revoke does.
 */
public final class FirstStart {

    private FirstStart() {
    }

    public static void reset() {
        // the app's start (a singleton) hands blankj, which keeps the list of activities it
        // closes, the Application of the first test of the run: hand it this test's
        Utils.init(RuntimeEnvironment.getApplication());
        MmkvHelper.getInstance().getMmkv("").clearAll();
        AdSettings.getInstance().resetFlag();
        try {
            for (Class<?> singleton : new Class<?>[]{PrivacyManager.class, DeviceActivateManager.class,
                    OaidManager.class, LogoutManager.class}) {
                set(singleton, null, "instance", null);
            }
            set(OaidManager.class, null, "requestStartTime", -1L);
            set(GZSyhManager.class, GZSyhManager.Companion.getInstance(), "initialized", false);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void set(Class<?> type, Object target, String name, Object value)
            throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
