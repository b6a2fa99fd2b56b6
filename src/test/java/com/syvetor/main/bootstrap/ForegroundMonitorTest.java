package com.syvetor.main.bootstrap;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.res.Configuration;
import android.os.Looper;

import com.alibaba.android.arouter.exception.HandlerException;
import com.syvetor.basis.constants.AppConstants;
import com.syvetor.basis.utils.AdPreloader;
import com.syvetor.basis.utils.AdSettings;
import com.syvetor.main.MainActivity;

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
 * ForegroundMonitor follows the pages to tell when the app goes to the background. Coming back
 * asks the yyw service whether to show the hot-start ad.
 */
@RunWith(RobolectricTestRunner.class)
public class ForegroundMonitorTest {

    @Before
    public void setUp() {
        watchThisApplication();
        // the main page comes after the privacy agreement
        AdSettings.getInstance().setAgreed(true);
    }

    /** The agreement is kept by the settings store, a process singleton: the next test starts as a new install. */
    @After
    public void forgetSettings() {
        ReflectionHelpers.setStaticField(AdPreloader.class, "instance", null);
    }

    /**
     * AppInitializer and the monitor live as long as the test JVM, so the start registered the
     * monitor on the Application of the first test: register it on this one as the start does,
     * with no page counted yet.
     */
    static void watchThisApplication() {
        Application app = RuntimeEnvironment.getApplication();
        ForegroundMonitor monitor = ForegroundMonitor.getInstance();
        if (ReflectionHelpers.getField(AppInitializer.getInstance(), "application") != app) {
            monitor.register(app);
        }
        monitor.resetCounters();
        ReflectionHelpers.setField(monitor, "activityCount", 0);
        ReflectionHelpers.setField(monitor, "configChangeCount", 0);
    }

    @Test
    public void leavingTheMainPageSendsTheAppToTheBackground() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertFalse(ForegroundMonitor.getInstance().isInBackground());

        main.pause().stop();
        assertTrue(ForegroundMonitor.getInstance().isInBackground());
    }

    /**
     * Back after longer than the hot-start interval: the yyw service answers the check and the
     * hot-start ad page is asked for, by a route that is a hidden string and that ARouter refuses here.
     */
    @Test
    public void comingBackAfterTheIntervalAsksForTheHotStartAdPage() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.pause().stop();
        ReflectionHelpers.setField(ForegroundMonitor.getInstance(), "backgroundedAt",
                System.currentTimeMillis() - AppConstants.CACHE_EXPIRE_TIME - 1000);
        // the ad flag is read under the hidden key that the agreement is written under last
        AdSettings.getInstance().setAgreed(true);

        HandlerException refused = assertThrows(HandlerException.class, () -> {
            main.restart();
            // an answer that waits for the server comes on the network's threads
            for (int i = 0; i < 100; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
        });
        assertTrue(refused.getMessage().contains("Parameter is invalid"));
    }

    @Test
    public void turningTheScreenIsNotLeaving() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Configuration turned = new Configuration(main.get().getResources().getConfiguration());
        turned.orientation = turned.orientation == Configuration.ORIENTATION_LANDSCAPE
                ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;

        main.configurationChange(turned);
        assertFalse(ForegroundMonitor.getInstance().isInBackground());
    }
}
