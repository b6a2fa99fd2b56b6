package com.syvetor.gzsyhsdk.adfrequency;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.componentprovider.gzsyh.IGZSyhService;
import com.syvetor.basis.componentprovider.syh.AdController;
import com.syvetor.basis.componentprovider.syh.AdInfo2;
import com.syvetor.basis.componentprovider.syh.bean.AdErrorInfo;
import com.syvetor.gzsyhsdk.AdServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoAdSourceTest {

    @Rule
    public final AdServer adServer = new AdServer();

    @Test
    public void rewardAdLoadsShowsRewardsAndCounts() {
        adServer.agreed();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IGZSyhService syh = ComponentManager.getInstance().getSyhService();
        int shownBefore = syh.getAdCount("t_reward");
        List<String> events = new ArrayList<>();
        AdController controller = syh.loadAd(activity, "t_reward", new Recorder(events) {
            @Override
            public void onAdShowed() {
                events.add("showed, ad showing " + syh.isAdShowing());
            }
        });
        AdServer.await(() -> !events.isEmpty());
        assertEquals("[loaded]", events.toString());

        controller.show(activity);
        AdServer.await(() -> events.contains("closed"));
        assertEquals("[loaded, showed, ad showing true, videoFinish, reward, closed]", events.toString());
        assertEquals(false, syh.isAdShowing());
        assertEquals(shownBefore + 1, syh.getAdCount("t_reward"));
    }

    @Test
    public void loadFailsWhenTheSceneIsOffOrThePositionIsNotConfigured() {
        adServer.agreed();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IGZSyhService syh = ComponentManager.getInstance().getSyhService();
        List<String> events = new ArrayList<>();
        syh.loadAd(activity, "t_unknown", new Recorder(events));
        AdServer.await(() -> !events.isEmpty());
        assertEquals("[failed]", events.toString());

        syh.setEnabled(false);
        events.clear();
        int requests = adServer.server.getRequestCount();
        syh.loadAd(activity, "t_reward", new Recorder(events));
        AdServer.await(() -> !events.isEmpty());
        assertEquals("[failed]", events.toString());
        assertEquals(requests, adServer.server.getRequestCount());
    }

    static class Recorder extends AdInfo2 {
        final List<String> events;

        Recorder(List<String> events) {
            this.events = events;
        }

        @Override public void onAdLoaded() { events.add("loaded"); }
        @Override public void onAdFailed(String msg) { events.add("failed"); }
        @Override public void onAdShowed() { events.add("showed"); }
        @Override public void onAdShowFailed(AdErrorInfo e) { events.add("showFailed " + e.getCode()); }
        @Override public void onVideoFinish() { events.add("videoFinish"); }
        @Override public void onRewardFinish() { events.add("reward"); }
        @Override public void onAdClosed() { events.add("closed"); }
    }
}
