/*
 * Drives UninstallAdPageActivity under Robolectric. One test opens it through its ARouter route
 * and checks that, with no ad to show, the splash ends, the page finishes and an action registered
 * with RunnableRegistry runs once the main looper idles. The other builds a second page while a
 * first is still open, checks that the second closes at once, and checks that the registered
 * action stays waiting for the page still showing.
 */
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
import com.syvetor.yyw.manger.RunnableRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The uninstall splash page, opened through its route. Closing it hands over to the yyw service
 * (pending actions, tracking).
 */
@RunWith(RobolectricTestRunner.class)
public class UninstallAdPageActivityTest {

    @Test
    public void routeOpensTheUninstallSplashPage() {
        // Moves the test clock past a second, so this page is not taken as a second launch within
        // a second of an earlier one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/main/main/UninstallAdPageActivity").navigation(app);
        // Robolectric records the intent that navigation asked the Application to start, instead
        // of building the page; the test takes that intent and builds the page from it.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(UninstallAdPageActivity.class.getName(), opened.getComponent().getClassName());

        // Only create() here, so the splash view can be checked before start and resume lead to
        // the ad-less ending.
        ActivityController<UninstallAdPageActivity> page =
                Robolectric.buildActivity(UninstallAdPageActivity.class, opened).create();
        assertTrue(page.get().findViewById(R.id.view_splash) instanceof SplashScreen);
        assertFalse(page.get().isFinishing());

        // there is no ad to show here: the splash ends and the page closes, running the yyw
        // service's pending actions
        List<String> ran = new ArrayList<>();
        // Registered before the page resumes, so the action is still pending when the page closes.
        RunnableRegistry.getInstance().register(() -> ran.add("pending"));
        page.start().resume().visible();
        assertTrue(page.get().isFinishing());
        // The action shows up only after this idle, so the hand-over runs through the main looper
        // rather than inside resume.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("pending"), ran);
        page.pause().stop().destroy();
    }

    @Test
    public void aSecondLaunchWithinASecondClosesWithoutHandingOver() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ActivityController<UninstallAdPageActivity> first = Robolectric.buildActivity(UninstallAdPageActivity.class).create();
        List<String> ran = new ArrayList<>();
        RunnableRegistry.getInstance().register(() -> ran.add("pending"));

        // Built while the first page is still created and with no clock advance, so it counts as a
        // launch within a second of the first.
        ActivityController<UninstallAdPageActivity> second = Robolectric.buildActivity(UninstallAdPageActivity.class).create();
        assertTrue(second.get().isFinishing());
        // Gives any hand-over the second page might have posted a chance to run, so the empty list
        // below means its closing ran nothing.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(first.get().isFinishing());
        assertEquals("the pending actions wait for the page still showing", Collections.emptyList(), ran);
        second.destroy();
        first.destroy();
    }
}
