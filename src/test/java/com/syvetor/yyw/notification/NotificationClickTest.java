package com.syvetor.yyw.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RemoteViews;

import com.syvetor.yyw.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The ongoing notification's view and the click trampoline it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationClickTest {

    /**
     * Each of the view's three click targets (left button, whole content, right button) opens the
     * trampoline; the content's click used to be set on the left button a second time.
     */
    @Test
    public void everyTargetOfTheOngoingNotificationOpensTheTrampoline() {
        Application app = RuntimeEnvironment.getApplication();
        YYWNotificationRemoteViews1 views = new YYWNotificationRemoteViews1(app);
        View root = LayoutInflater.from(app).inflate(R.layout.hh_yyw_notification_view_1, null);
        try {
            views.reapply(app, root);
        } catch (RemoteViews.ActionException hiddenMethodName) {
            // the bottom padding is set through a method whose name is a hidden string (""); the
            // click targets are set before it
        }
        for (int id : new int[]{R.id.iv_l_btn, R.id.content, R.id.iv_r_btn}) {
            View target = root.findViewById(id);
            assertTrue(target.hasOnClickListeners());
            target.performClick();
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertNotNull("a click on " + app.getResources().getResourceEntryName(id), opened);
            assertEquals(YYWNotificationPolytechnicActivity.class.getName(), opened.getComponent().getClassName());
        }
    }

    /**
     * The trampoline reports the click (a stat event), sets the splash positions for the entry and
     * hands the click on (here, not signed in, to the app's market page), then closes.
     */
    @Test
    public void trampolineHandsTheClickOnAndCloses() {
        Application app = RuntimeEnvironment.getApplication();
        int events = ShadowLog.getLogsForTag("EventSender").size();
        Intent click = new Intent("").setClass(app, YYWNotificationPolytechnicActivity.class);
        Activity page = Robolectric.buildActivity(YYWNotificationPolytechnicActivity.class, click).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        assertTrue(ShadowLog.getLogsForTag("EventSender").size() > events);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("market", next.getData().getScheme());
    }
}
