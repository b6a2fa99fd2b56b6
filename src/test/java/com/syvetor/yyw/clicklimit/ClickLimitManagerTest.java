package com.syvetor.yyw.clicklimit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syvetor.yyw.bean.ClickLimitCacheBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * Click limits on the ad entry points: three clicks within five minutes lock until the next whole
 * hour; eight clicks in a day lock until midnight.
 */
@RunWith(RobolectricTestRunner.class)
// the click times are read from System.currentTimeMillis(), which follows the test clock only in
// instrumented classes
@Config(instrumentedPackages = "com.syvetor.yyw.bean")
public class ClickLimitManagerTest {

    @Test
    public void quickClicksLockUntilTheHourAndADaysClicksUntilMidnight() {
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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(61));
        assertFalse(limits.isTimeClickLock());

        for (int i = 3; i < 8; i++) {
            assertFalse(limits.isDailyClickLock());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
            limits.addClickCount(ClickLimitCacheBean.ClickBean.TYPE_BALL);
        }
        assertTrue(limits.isDailyClickLock());
        assertTrue(limits.isClickLimited());
        // the check made before the next click, a day later, lifts the daily lock
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(24));
        limits.checkUnlockAndSave();
        assertFalse(limits.isDailyClickLock());
        assertFalse(limits.isClickLimited());
    }
}
