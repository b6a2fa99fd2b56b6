/*
 * Builds the recharge 4x1 widget's remote views, inflates them into a frame and clicks each of its
 * four buttons to see where the click is sent. It also sends the widget-added action to the
 * trampoline receiver and starts the trampoline activity with it. Each posts a WidgetClickEvent on
 * the default EventBus, and the test instance, registered only during the second test, counts them
 * in a list.
 */
package com.syvetor.yyw.deskcomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.syvetor.basis.callback.Callback;
import com.syvetor.yyw.R;
import com.syvetor.yyw.event.WidgetClickEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The recharge desktop widget and its click handling.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    /**
     * Filled only while this instance is registered on the EventBus. JUnit makes a new instance
     * for each test method, so the list starts empty in each test.
     */
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onWidgetClick(WidgetClickEvent event) {
        events.add(event);
    }

    /**
     * The widget's view, as the provider builds and fills it, shows its four buttons; each click is
     * sent to the click trampoline (the page, or the receiver where the splash ad may show).
     */
    @Test
    public void widgetViewSendsItsClicksToTheTrampoline() {
        Application app = RuntimeEnvironment.getApplication();
        RechargeRemoteWidget4x1 views = new RechargeRemoteWidget4x1(app);
        List<Boolean> filled = new ArrayList<>();
        // The test expects refreshContent to report through its callback exactly once before the
        // views are applied.
        views.refreshContent(new Callback<Boolean>() {
            @Override
            public void onResult(Boolean done) {
                filled.add(done);
            }
        });
        assertEquals(1, filled.size());
        // apply inflates the remote views into a real view tree under a throwaway parent, so
        // clicks can be performed on it as on a home screen.
        View widget = views.apply(app, new FrameLayout(app));
        for (int button : new int[]{R.id.wechat_received_rl, R.id.wechat_scan_ll, R.id.big_wheel_ll, R.id.get_red_pocket_ll}) {
            assertTrue(widget.findViewById(button).performClick());
            Intent sent = shadowOf(app).getNextStartedActivity();
            // A click starts either an activity or a broadcast. When no activity was started, the
            // last broadcast sent is taken as the click's target.
            if (sent == null) {
                List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
                sent = broadcasts.get(broadcasts.size() - 1);
            }
            String target = sent.getComponent().getClassName();
            assertTrue(target, target.equals(WidgetPolytechnicActivity.class.getName())
                    || target.equals(WidgetPolytechnicBroadcast.class.getName()));
        }
    }

    /** The "widget added" callback tells the app (an event) and the trampoline page closes. */
    @Test
    public void widgetAddedCallbackPostsTheEvent() {
        Application app = RuntimeEnvironment.getApplication();
        EventBus.getDefault().register(this);
        try {
            // setClass makes the broadcast explicit so it reaches WidgetPolytechnicBroadcast.
            // Idling the looper then lets the receiver run and post its event.
            app.sendBroadcast(new Intent(BaseAppWidgetProvider.ACTION_WIDGET_ADDED).setClass(app, WidgetPolytechnicBroadcast.class));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, events.size());
            WidgetPolytechnicActivity page = org.robolectric.Robolectric
                    .buildActivity(WidgetPolytechnicActivity.class, new Intent(BaseAppWidgetProvider.ACTION_WIDGET_ADDED)).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // The activity started with the same action posts a second event and finishes itself.
            assertEquals(2, events.size());
            assertTrue(page.isFinishing());
        } finally {
            // Unregistering in finally takes this instance off the default bus even when an
            // assertion fails, so events from later tests don't reach it.
            EventBus.getDefault().unregister(this);
        }
    }
}
