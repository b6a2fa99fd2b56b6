package com.syvetor.yyw.clicklimit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.syvetor.basis.ad.ConfigStore;
import com.syvetor.yyw.R;
import com.syvetor.yyw.bean.ClickLimitCacheBean;
import com.syvetor.yyw.deskcomponent.RechargeRemoteWidget4x1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * Click limits on the ad entry points: three clicks within five minutes lock until the next whole
 * hour; eight clicks in a day lock until midnight. The recharge widget shows the lock it is under.
 */
@RunWith(RobolectricTestRunner.class)
// the click times are read from System.currentTimeMillis(), which follows the test clock only in
// instrumented classes; the sandbox is this test's own, so the yyw config it sets stays with it
@Config(instrumentedPackages = "com.syvetor.yyw.bean")
public class ClickLimitManagerTest {

    @Test
    public void quickClicksLockUntilTheHourAndADaysClicksUntilMidnight() {
        // the remote config turns the click limits on for the widget
        ConfigStore.getInstance().setYywConfig("{\"vivoPullUp\":true}");
        ClickLimitManager limits = ClickLimitManager.Companion.getInstance();
        // start on a new day, with no lock left from earlier clicks
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(25));
        limits.checkUnlockAndSave();
        assertFalse(limits.isClickLimited());

        limits.addClickCount(ClickLimitCacheBean.ClickBean.TYPE_WIDGET);
        limits.addClickCount(ClickLimitCacheBean.ClickBean.TYPE_WIDGET);
        assertFalse(limits.isTimeClickLock());
        limits.addClickCount(ClickLimitCacheBean.ClickBean.TYPE_WIDGET);
        assertTrue(limits.isTimeClickLock());
        assertTrue(limits.isClickLimited());
        assertEquals(View.VISIBLE, widgetView(R.id.time_limit_fl));
        assertEquals(View.GONE, widgetView(R.id.content_rl));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(61));
        assertFalse(limits.isTimeClickLock());
        assertEquals(View.GONE, widgetView(R.id.time_limit_fl));
        assertEquals(View.VISIBLE, widgetView(R.id.content_rl));

        for (int i = 3; i < 8; i++) {
            assertFalse(limits.isDailyClickLock());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
            limits.addClickCount(ClickLimitCacheBean.ClickBean.TYPE_BALL);
        }
        assertTrue(limits.isDailyClickLock());
        assertTrue(limits.isClickLimited());
        assertEquals(View.VISIBLE, widgetView(R.id.daily_limit_iv));
        // the check made before the next click, a day later, lifts the daily lock
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(24));
        limits.checkUnlockAndSave();
        assertFalse(limits.isDailyClickLock());
        assertFalse(limits.isClickLimited());
    }

    /** The recharge widget's view as it shows now: the visibility of one of its parts. */
    private static int widgetView(int id) {
        Application app = RuntimeEnvironment.getApplication();
        RechargeRemoteWidget4x1 views = new RechargeRemoteWidget4x1(app);
        views.refreshContent(null);
        return views.apply(app, new FrameLayout(app)).findViewById(id).getVisibility();
    }
}
