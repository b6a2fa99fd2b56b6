package com.syvetor.yyw.shortcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.syvetor.yyw.R;
import com.syvetor.yyw.manger.RunnableRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * The launcher shortcut's trampoline and the "uninstall" page it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class UninstallPageTest {

    /**
     * A shortcut click (every shortcut action is a hidden string, "", so the first branch, the
     * uninstall shortcut, takes it) opens the uninstall page; its close button closes it.
     */
    @Test
    public void shortcutOpensTheUninstallPageWhichClosesOnItsButton() {
        Activity trampoline = Robolectric.buildActivity(ShortcutPolytechnicActivity.class, new Intent("")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(trampoline).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(UninstallActivity.class.getName(), opened.getComponent().getClassName());

        Activity page = Robolectric.buildActivity(UninstallActivity.class, opened).setup().get();
        assertEquals(View.VISIBLE, page.findViewById(R.id.app_icon_iv).getVisibility());
        page.findViewById(R.id.close_iv).performClick();
        assertTrue(page.isFinishing());
    }

    /**
     * The task the page leaves for the end of its ad page runs once: a later run of the waiting
     * tasks does not close the ad and report its end again.
     */
    @Test
    public void adCloseTaskRunsOnce() throws Exception {
        Activity page = Robolectric.buildActivity(UninstallActivity.class).setup().get();
        Method showAdPage = UninstallActivity.class.getDeclaredMethod("showA");
        showAdPage.setAccessible(true);
        try {
            showAdPage.invoke(page);
        } catch (InvocationTargetException hiddenRoute) {
            // the ad page's route is a hidden string (""), which ARouter refuses; the task is left first
        }
        RunnableRegistry.getInstance().runAll();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.uninstall_success_view_group).getVisibility());

        int events = ShadowLog.getLogsForTag("EventSender").size();
        RunnableRegistry.getInstance().runAll();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(events, ShadowLog.getLogsForTag("EventSender").size());
    }
}
