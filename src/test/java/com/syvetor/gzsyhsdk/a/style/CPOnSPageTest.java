/*
 * Drives a reward ad for position "t_reward_page" from load to close and checks the page it opens.
 * The controller is loaded, then showAd starts an activity, and that intent is built into a
 * CPOnSPage by hand. An AdEvents listener records the callbacks in order. Loading and the video
 * end arrive asynchronously, so AdServer.await polls until each condition holds.
 */
package com.syvetor.gzsyhsdk.a.style;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.componentprovider.gzsyh.IGZSyhService;
import com.syvetor.basis.componentprovider.syh.AdController;
import com.syvetor.basis.componentprovider.syh.bean.AdRequest;
import com.syvetor.gzsyhsdk.AdEvents;
import com.syvetor.gzsyhsdk.AdServer;
import com.syvetor.gzsyhsdk.R;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class CPOnSPageTest {

    @Rule
    public final AdServer adServer = new AdServer();

    @Test
    public void pageShowsTheLoadedAdAndClosesOnTap() {
        adServer.agreed();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IGZSyhService syh = ComponentManager.getInstance().getSyhService();
        AdRequest request = new AdRequest();
        request.setContext(activity);
        request.setPositionId("t_reward_page");
        AdController controller = syh.createAdController(request);
        AdEvents events = new AdEvents();
        controller.setAdListener(events);
        controller.load();
        // The load is asynchronous; waiting for the first recorded event makes sure showAd gets a
        // loaded controller.
        AdServer.await(() -> !events.names.isEmpty());

        syh.showAd(activity, new JSONObject(), controller);
        // showAd starts an activity from the given one rather than drawing in place, and
        // Robolectric doesn't launch started activities, so the recorded intent is built into the
        // page here.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        CPOnSPage page = Robolectric.buildActivity(CPOnSPage.class, intent).setup().get();
        AdServer.await(() -> events.names.contains("videoFinish"));
        // after the video the page stays, with its close mark shown, until it is tapped
        assertEquals("[loaded, showed, videoFinish]", events.toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_close).getVisibility());
        // The video's end alone does not finish the page.
        assertTrue(!page.isFinishing());
        // The tap goes to the page's main content, not the close mark; it finishes the page and
        // adds the closed event.
        page.findViewById(R.id.base_content_main).performClick();
        assertEquals("[loaded, showed, videoFinish, closed]", events.toString());
        assertTrue(page.isFinishing());
    }
}
