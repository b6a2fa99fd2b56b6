/*
 * Opens the Wi-Fi safety scan page by its ARouter path and captures the intent the router starts.
 * It builds the activity from that intent, then advances the main looper past the scan animation.
 * It checks that the scan area ends hidden and the result panel shown.
 */
package com.syvetor.wifi.review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.step.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The Wi-Fi safety scan page, opened through its route: when the ring has turned its rounds, the
 * result panel takes the place of the scan.
 */
@RunWith(RobolectricTestRunner.class)
public class WiFiReviewSafetyDetectActivityTest {

    @Test
    public void scanEndsWithTheResultPanel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearNextStartedActivities();
        // The router may start the page asynchronously.
        ARouter.getInstance().build("/step/wifi/WiFiReviewSafetyDetectActivity").navigation(app);
        Intent intent = null;
        // Polls up to 250 times, 20 ms apart (about five seconds), idling the main looper each
        // round until a started intent appears.
        for (int i = 0; i < 250 && intent == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("route opened the page", intent);
        WiFiReviewSafetyDetectActivity page = Robolectric.buildActivity(WiFiReviewSafetyDetectActivity.class, intent).setup().get();
        // The views are looked up before the clock is advanced, so the same instances are checked
        // once the scan is over.
        View scan = page.findViewById(R.id.rl_top);
        View result = page.findViewById(R.id.ll_safe_result);
        // Sixteen seconds of looper time lets the ring finish all its rounds and the result panel
        // replace the scan area.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertEquals(View.INVISIBLE, scan.getVisibility());
        assertEquals(View.VISIBLE, result.getVisibility());
    }
}
