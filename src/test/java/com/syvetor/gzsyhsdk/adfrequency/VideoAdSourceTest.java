/*
 * Checks a reward ad's whole life through the syh service and the cases where loading fails. The
 * first test follows load, show, video end, reward and close, reads isAdShowing from inside
 * onAdShowed, and compares the position's ad count before and after. The second test shows that an
 * unconfigured position fails, and that with the service disabled a load fails without any request
 * reaching the AdServer rule.
 */
package com.syvetor.gzsyhsdk.adfrequency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.componentprovider.gzsyh.IGZSyhService;
import com.syvetor.basis.componentprovider.syh.AdController;
import com.syvetor.gzsyhsdk.AdEvents;
import com.syvetor.gzsyhsdk.AdServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoAdSourceTest {

    @Rule
    public final AdServer adServer = new AdServer();

    private final IGZSyhService syh = ComponentManager.getInstance().getSyhService();

    @Test
    public void rewardAdLoadsShowsRewardsAndCounts() {
        adServer.agreed();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The count is checked relative to this value, not against 1, so counts stored earlier
        // don't matter.
        int shownBefore = syh.getAdCount("t_reward");
        boolean[] showingWhileShown = new boolean[1];
        // isAdShowing is read inside the callback because by the time closed arrives it is false
        // again.
        AdEvents events = new AdEvents() {
            @Override
            public void onAdShowed() {
                super.onAdShowed();
                showingWhileShown[0] = syh.isAdShowing();
            }
        };
        AdController controller = syh.loadAd(activity, "t_reward", events);
        AdServer.await(() -> !events.names.isEmpty());
        assertEquals("[loaded]", events.toString());

        controller.show(activity);
        AdServer.await(() -> events.names.contains("closed"));
        assertEquals("[loaded, showed, videoFinish, reward, closed]", events.toString());
        assertEquals(true, showingWhileShown[0]);
        assertFalse(syh.isAdShowing());
        assertEquals(shownBefore + 1, syh.getAdCount("t_reward"));
    }

    @Test
    public void loadFailsWhenThePositionIsNotConfiguredOrTheSceneIsOff() {
        adServer.agreed();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdEvents unknown = new AdEvents();
        syh.loadAd(activity, "t_unknown", unknown);
        AdServer.await(() -> !unknown.names.isEmpty());
        assertEquals("[failed]", unknown.toString());

        // setEnabled(false) makes the load fail on the spot: the body count stays the same, so no
        // request went out.
        syh.setEnabled(false);
        int requests = adServer.bodies.size();
        AdEvents off = new AdEvents();
        syh.loadAd(activity, "t_reward", off);
        AdServer.await(() -> !off.names.isEmpty());
        assertEquals("[failed]", off.toString());
        assertEquals(requests, adServer.bodies.size());
    }
}
