/*
 * Checks that an account under cancellation is stopped before the privacy flow. With the logout
 * state applied, checkPrivacy gives no answer, shows no dialog and starts LogoutTipActivity from
 * the Application. The page ignores back and finishes only through its exit button, which also
 * clears the interception. FirstStart.reset runs before and after the test so the logout singleton
 * starts new.
 */
package com.syvetor.gzsyhsdk.module.logout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.gzsyhsdk.Answers;
import com.syvetor.gzsyhsdk.FirstStart;
import com.syvetor.gzsyhsdk.R;
import com.syvetor.gzsyhsdk.device.logout.LogoutManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


@RunWith(RobolectricTestRunner.class)
public class LogoutTipActivityTest {

    @Before
    public void setUp() {
        FirstStart.reset();
    }

    @After
    public void tearDown() {
        FirstStart.reset();
    }

    @Test
    public void accountUnderCancellationGetsTheTipPageWhichOnlyLetsTheUserLeave() {
        // the state an activation answer leaves for an account whose cancellation is under way
        LogoutManager.getInstance().applyLogoutState(true, true, System.currentTimeMillis());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Answers answers = new Answers();
        ComponentManager.getInstance().getSyhService().checkPrivacy(activity, answers);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(answers.results.isEmpty());
        assertNull(ShadowDialog.getLatestDialog());
        // The interception flag is what holds back the normal start.
        assertTrue(LogoutManager.getInstance().isIntercepted());

        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LogoutTipActivity.class.getName(), intent.getComponent().getClassName());
        LogoutTipActivity page = Robolectric.buildActivity(LogoutTipActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, page.findViewById(R.id.view_logouted).getVisibility());
        // Back is swallowed, so the page is not finishing.
        page.onBackPressed();
        assertFalse(page.isFinishing());

        page.findViewById(R.id.btn_logouted_exit).performClick();
        assertTrue(page.isFinishing());
        // Exit clears the interception as soon as it is tapped, while the unusable-notice page
        // clears it only when destroyed.
        assertFalse(LogoutManager.getInstance().isIntercepted());
    }
}
