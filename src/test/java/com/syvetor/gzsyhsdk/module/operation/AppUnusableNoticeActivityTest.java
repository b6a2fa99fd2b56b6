/*
 * Checks the stop notice. An activation result with code 200 and disableAndroidId set, passed to
 * LogoutManager.onActivateResult, makes checkPrivacy give no answer and show no dialog, and it
 * starts AppUnusableNoticeActivity instead. The page ignores back and finishes through its exit
 * button. The interception lasts while the page exists and clears only when the page is destroyed,
 * so the test keeps the controller to call destroy.
 */
package com.syvetor.gzsyhsdk.module.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.gzsyhsdk.Answers;
import com.syvetor.gzsyhsdk.FirstStart;
import com.syvetor.gzsyhsdk.R;
import com.syvetor.gzsyhsdk.activate.PrejudgeNatureInfo;
import com.syvetor.gzsyhsdk.device.logout.LogoutManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;


@RunWith(RobolectricTestRunner.class)
public class AppUnusableNoticeActivityTest {

    @Before
    public void setUp() {
        FirstStart.reset();
    }

    @After
    public void tearDown() {
        FirstStart.reset();
    }

    @Test
    public void stoppedAppShowsTheNoticeWhichOnlyLetsTheUserLeave() {
        // an activation answer that stops the app on this device
        PrejudgeNatureInfo stopped = new PrejudgeNatureInfo();
        stopped.code = 200;
        stopped.disableAndroidId = true;
        // The result goes straight to the logout manager, without an activation request, so no
        // server rule is needed.
        LogoutManager.getInstance().onActivateResult(stopped);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Answers answers = new Answers();
        ComponentManager.getInstance().getSyhService().checkPrivacy(activity, answers);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(answers.results.isEmpty());
        assertNull(ShadowDialog.getLatestDialog());

        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AppUnusableNoticeActivity.class.getName(), intent.getComponent().getClassName());
        // The ActivityController is kept, not just the activity, so the page's destroy can be
        // driven below.
        ActivityController<AppUnusableNoticeActivity> page =
                Robolectric.buildActivity(AppUnusableNoticeActivity.class, intent).setup();
        page.get().onBackPressed();
        assertFalse(page.get().isFinishing());
        page.get().findViewById(R.id.operation_exit_app).performClick();
        assertTrue(page.get().isFinishing());
        // Finishing alone leaves the interception in force.
        assertTrue(LogoutManager.getInstance().isIntercepted());
        page.destroy();
        // Destroying the page is what clears the interception.
        assertFalse(LogoutManager.getInstance().isIntercepted());
    }
}
