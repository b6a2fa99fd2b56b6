package com.syvetor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.syvetor.basis.utils.AppProcess;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The app started a second time, the privacy agreed at the first start: the launcher leads to the
 * main page, which hands the yyw service its tasks, and no page's event handler throws.
 */
@RunWith(RobolectricTestRunner.class)
public class SecondStartTest {

    @Test
    public void secondStartShowsMainActivity() throws Exception {
        Activity launcher = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.agree).performClick();
        StartTest.follow(new ArrayList<>(Collections.singletonList(launcher)));
        AppProcess.restart();

        ThrowWatcher watcher = new ThrowWatcher();
        EventBus.getDefault().register(watcher);
        launcher = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Activity shown = StartTest.showing(StartTest.follow(new ArrayList<>(Collections.singletonList(launcher))));
        assertTrue(shown instanceof MainActivity);
        assertEquals(Collections.emptyList(), watcher.thrown);
    }

    /** EventBus catches what an event handler throws and posts it as a SubscriberExceptionEvent. */
    public static class ThrowWatcher {
        final List<Throwable> thrown = new ArrayList<>();

        @Subscribe
        public void onThrown(SubscriberExceptionEvent event) {
            thrown.add(event.throwable);
        }
    }
}
