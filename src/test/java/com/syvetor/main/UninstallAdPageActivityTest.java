package com.syvetor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.main.view.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The uninstall splash page, opened through its route. Closing it hands over to the yyw service
 * (pending action, tracking), which can't be created here, so the test stops before the splash ends.
 */
@RunWith(RobolectricTestRunner.class)
public class UninstallAdPageActivityTest {

    @Test
    public void routeOpensTheUninstallSplashPage() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/main/main/UninstallAdPageActivity").navigation(app);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(UninstallAdPageActivity.class.getName(), opened.getComponent().getClassName());

        ActivityController<UninstallAdPageActivity> page =
                Robolectric.buildActivity(UninstallAdPageActivity.class, opened).create();
        assertTrue(page.get().findViewById(R.id.view_splash) instanceof SplashScreen);
        assertFalse(page.get().isFinishing());
        page.destroy();
    }
}
