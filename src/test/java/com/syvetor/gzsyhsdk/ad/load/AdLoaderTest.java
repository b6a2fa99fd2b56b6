package com.syvetor.gzsyhsdk.ad.load;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.componentprovider.gzsyh.IGZSyhService;
import com.syvetor.basis.componentprovider.syh.AdController;
import com.syvetor.basis.componentprovider.syh.AdInfo2;
import com.syvetor.basis.componentprovider.syh.bean.AdErrorInfo;
import com.syvetor.basis.componentprovider.syh.bean.AdRequest;
import com.syvetor.basis.componentprovider.syh.bean.ValidCache;
import com.syvetor.gzsyhsdk.AdServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {

    @Rule
    public final AdServer adServer = new AdServer();

    /** Each ad type of each ad source (GroMore "t_", ToBid "b_") loads through its own loader and shows. */
    @Test
    public void everyAdTypeOfBothSourcesLoadsAndShows() {
        adServer.agreed();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IGZSyhService syh = ComponentManager.getInstance().getSyhService();
        for (String position : new String[]{"t_splash", "t_full", "t_feed", "t_interaction", "t_banner",
                "b_splash", "b_reward", "b_full", "b_feed", "b_interaction", "b_banner"}) {
            List<String> events = new ArrayList<>();
            FrameLayout container = new FrameLayout(activity);
            activity.setContentView(container);
            AdController controller = syh.loadViewAd(activity, position, container, recorder(events));
            AdServer.await(() -> !events.isEmpty());
            controller.show(activity);
            AdServer.await(() -> events.size() > 1);
            assertEquals(position, "[loaded, showed]", events.subList(0, 2).toString());
        }
    }

    /** A loaded ad put back in the pool is listed as a valid cache and served to the next controller. */
    @Test
    public void pooledAdIsListedAndServedToTheNextController() {
        adServer.agreed();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IGZSyhService syh = ComponentManager.getInstance().getSyhService();
        List<String> first = new ArrayList<>();
        AdController a = syh.loadAd(activity, "t_reward_pool", recorder(first));
        AdServer.await(() -> !first.isEmpty());
        a.loadInBackground();

        List<ValidCache> caches = syh.getValidCaches("t_reward_pool", 0);
        assertEquals(1, caches.size());
        assertEquals("t_reward_pool", caches.get(0).adCode);
        assertEquals(0.0, caches.get(0).price, 0);

        AdRequest request = new AdRequest();
        request.setContext(activity);
        request.setPositionId("t_reward_pool");
        AdController b = syh.createAdController(request);
        List<String> second = new ArrayList<>();
        b.setAdListener(recorder(second));
        b.preload();
        AdServer.await(() -> !second.isEmpty());
        assertEquals("[loaded]", second.toString());
        assertTrue(syh.getValidCaches("t_reward_pool", 0).isEmpty());
        b.show(activity);
        AdServer.await(() -> second.contains("closed"));
        assertEquals("[loaded, showed, videoFinish, reward, closed]", second.toString());
        assertEquals("[loaded]", first.toString());
    }

    private static AdInfo2 recorder(List<String> events) {
        return new AdInfo2() {
            @Override public void onAdLoaded() { events.add("loaded"); }
            @Override public void onAdFailed(String msg) { events.add("failed"); }
            @Override public void onAdShowed() { events.add("showed"); }
            @Override public void onAdShowFailed(AdErrorInfo e) { events.add("showFailed " + e.getCode()); }
            @Override public void onVideoFinish() { events.add("videoFinish"); }
            @Override public void onRewardFinish() { events.add("reward"); }
            @Override public void onAdClosed() { events.add("closed"); }
        };
    }
}
