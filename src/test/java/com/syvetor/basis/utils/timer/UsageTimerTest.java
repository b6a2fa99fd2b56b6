/*
 * Resets the usage timer and ForegroundMonitor to a fresh-install state, then opens one activity
 * and moves the looper clock forward 20 s. It expects about 20 000 ms counted, then stops the page
 * and expects the same total kept. The monitor's counters must start from zero, and it must be
 * registered on the current Application.
 */
package com.syvetor.basis.utils.timer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.syvetor.basis.utils.AppProcess;
import com.syvetor.main.bootstrap.AppInitializer;
import com.syvetor.main.bootstrap.ForegroundMonitor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * 使用时长：应用在前台时计时（由 ForegroundMonitor 开停），回到后台时存下
 */
@RunWith(RobolectricTestRunner.class)
public class UsageTimerTest {

    @Before
    public void freshInstall() throws Exception {
        // 新装的应用：没有存下的使用时长，前台页面计数从 0 算起（前面的测试可能留下未停止的页面）
        AppProcess.uninstall();
        // The timer is a singleton, so a total left by an earlier test would otherwise be added to
        // this test's 20 s.
        ReflectionHelpers.setField(UsageTimer.getInstance(), "totalDuration", 0L);
        ForegroundMonitor monitor = ForegroundMonitor.getInstance();
        ReflectionHelpers.setField(monitor, "startedCount", 0);
        ReflectionHelpers.setField(monitor, "activityCount", 0);
        ReflectionHelpers.setField(monitor, "configChangeCount", 0);
        ReflectionHelpers.setField(monitor, "backgroundedAt", -1L);
        // AppInitializer 是进程内单例，只在本 JVM 第一个测试的 Application 上登记了 ForegroundMonitor
        Application app = RuntimeEnvironment.getApplication();
        // Registers only when AppInitializer holds a different Application, meaning the monitor's
        // callbacks are not yet on this test's Application.
        if (ReflectionHelpers.getField(AppInitializer.getInstance(), "application") != app) {
            monitor.register(app);
        }
    }

    @After
    public void uninstall() throws Exception {
        AppProcess.uninstall();
    }

    @Test
    public void foregroundTimeIsCountedAndSaved() {
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        // idleFor moves the main looper's clock forward 20 s and runs whatever falls due in that
        // time, so the timer sees 20 000 ms pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        // 打开页面时界面的一帧也走时钟，允许几十毫秒
        assertEquals(20_000, UsageTimer.getInstance().getCurrentDuration(), 100);

        page.pause().stop();
        // After pause and stop, the total stays at the 20 s already counted, within the same 100
        // ms tolerance.
        assertEquals(20_000, UsageTimer.getInstance().getCurrentDuration(), 100);
    }
}
