/*
 * Walks through the privacy dialogs reached from the syh service: the first-start agreement and
 * its ask-again dialog, the revoke dialog opened by openPage, and the version-change notice. Each
 * test takes the newest dialog from ShadowDialog and clicks its agree, disagree or close view. It
 * then runs the main looper with idle() so that posted dismissals and callbacks happen. Answers
 * records what checkPrivacy's callback receives. FirstStart.reset before and after each test means
 * each test starts with no agreement.
 */
package com.syvetor.gzsyhsdk.activate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.componentprovider.gzsyh.IGZSyhService;
import com.syvetor.gzsyhsdk.Answers;
import com.syvetor.gzsyhsdk.FirstStart;
import com.syvetor.gzsyhsdk.R;
import com.syvetor.gzsyhsdk.deviceactivate.dialog.PrivacyAgreementDialog;
import com.syvetor.gzsyhsdk.deviceactivate.dialog.PrivacyPolicyAgainDialog;
import com.syvetor.gzsyhsdk.deviceactivate.dialog.PrivacyVersionChangeDialog;
import com.syvetor.gzsyhsdk.deviceactivate.dialog.RevokePrivacyPolicyDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PrivacyManagerTest {

    private final IGZSyhService syh = ComponentManager.getInstance().getSyhService();
    private Activity activity;

    @Before
    public void setUp() {
        FirstStart.reset();
        // Built after the reset, which re-inits blankj's Utils with this test's Application.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        FirstStart.reset();
    }

    @Test
    public void firstStartAsksAgainOnDisagreeAndGoesOnOnceAgreed() {
        Answers answers = new Answers();
        syh.checkPrivacy(activity, answers);
        idle();
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first instanceof PrivacyAgreementDialog);

        // A first disagree gives no answer; it opens the ask-again dialog and leaves the callback
        // empty.
        first.findViewById(R.id.disagree).performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        assertTrue(second instanceof PrivacyPolicyAgainDialog);
        assertTrue(answers.results.isEmpty());

        second.findViewById(R.id.agree).performClick();
        idle();
        assertEquals("[true]", answers.toString());
        // Agreeing in the ask-again dialog dismisses both dialogs.
        assertFalse(second.isShowing());
        assertFalse(first.isShowing());

        // agreed: the next start goes on without asking
        syh.checkPrivacy(activity, answers);
        idle();
        assertEquals("[true, true]", answers.toString());
        // No new dialog was created, so the newest one is still the ask-again dialog.
        assertSame(second, ShadowDialog.getLatestDialog());
    }

    @Test
    public void disagreeingTwiceClosesTheApp() {
        Answers answers = new Answers();
        syh.checkPrivacy(activity, answers);
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.disagree).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.disagree).performClick();
        // The looper runs so that work posted by the second disagree has happened before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertTrue(answers.results.isEmpty());
        // Leaving by disagreeing stores no agreement.
        assertFalse(PrivacyManager.getInstance().isAgreed());
    }

    @Test
    public void revokeDialogKeepsTheAgreementWhenTheUserStays() {
        syh.openPage(activity);
        Dialog revoke = ShadowDialog.getLatestDialog();
        assertTrue(revoke instanceof RevokePrivacyPolicyDialog);
        // In the revoke dialog, agree does not revoke at once; it leads to the ask-again dialog,
        // where agree keeps the user and closes both.
        revoke.findViewById(R.id.agree).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again instanceof PrivacyPolicyAgainDialog);
        again.findViewById(R.id.agree).performClick();
        idle();
        assertFalse(again.isShowing());
        assertFalse(revoke.isShowing());
    }

    @Test
    public void confirmedRevokeClosesTheApp() {
        syh.openPage(activity);
        ShadowDialog.getLatestDialog().findViewById(R.id.agree).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.disagree).performClick();
        // the agreement reset and the process exit follow 100 ms later: the looper is not run on
        assertTrue(activity.isFinishing());
    }

    @Test
    public void versionChangeNoticeShowsTheChangeAndCloses() {
        // The change text is HTML; the dialog shows it as plain text with the tags dropped,
        // compared after trimming.
        syh.showPrivacyChange(activity, "<p>Changed <b>terms</b></p>");
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice instanceof PrivacyVersionChangeDialog);
        assertEquals("Changed terms", ((TextView) notice.findViewById(R.id.tv_detail)).getText().toString().trim());
        notice.findViewById(R.id.iv_close).performClick();
        idle();
        assertFalse(notice.isShowing());
    }

    private static void idle() {
        // Advances the main looper clock by two seconds, running tasks posted with delays up to
        // that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
