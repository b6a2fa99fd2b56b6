/*
 * Covers ad loading through the syh service. Every listed ad type of both position prefixes loads
 * and shows through loadViewAd. An ad put back with loadInBackground is listed as a valid cache
 * and handed to the next controller's preload. The chain loader links a loader appended after an
 * empty chain's head. The first two tests wait for callbacks through the AdServer rule and
 * AdEvents; the last one builds loaders directly, with no server involved.
 */
package com.syvetor.gzsyhsdk.ad.load;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.componentprovider.gzsyh.IGZSyhService;
import com.syvetor.basis.componentprovider.syh.AdController;
import com.syvetor.basis.componentprovider.syh.bean.AdRequest;
import com.syvetor.basis.componentprovider.syh.bean.ValidCache;
import com.syvetor.gzsyhsdk.AdEvents;
import com.syvetor.gzsyhsdk.AdServer;
import com.syvetor.gzsyhsdk.ILli1LLLL1I.llLllL.adloader.RewardVideoLoader;
import com.syvetor.gzsyhsdk.ad.chain.AbstractAdLoaderChain;
import com.syvetor.gzsyhsdk.ad.chain.ChainAdLoader;
import com.syvetor.gzsyhsdk.load.atype.AType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {

    @Rule
    public final AdServer adServer = new AdServer();

    private final IGZSyhService syh = ComponentManager.getInstance().getSyhService();

    /** Each ad type of each ad source (GroMore "t_", ToBid "b_") loads through its own loader and shows. */
    @Test
    public void everyAdTypeOfBothSourcesLoadsAndShows() {
        adServer.agreed();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (String position : new String[]{"t_splash", "t_full", "t_feed", "t_interaction", "t_banner",
                "b_splash", "b_reward", "b_full", "b_feed", "b_interaction", "b_banner"}) {
            // Each position gets a new listener and a new container set as the activity's content,
            // so one position's events never count for the next.
            AdEvents events = new AdEvents();
            FrameLayout container = new FrameLayout(activity);
            activity.setContentView(container);
            AdController controller = syh.loadViewAd(activity, position, container, events);
            AdServer.await(() -> !events.names.isEmpty());
            controller.show(activity);
            AdServer.await(() -> events.names.size() > 1);
            // Only the first two events are compared, so later events a type may send don't fail
            // the loop; the position serves as the assertion message.
            assertEquals(position, "[loaded, showed]", events.names.subList(0, 2).toString());
        }
    }

    /** A loaded ad put back in the pool is listed as a valid cache and served to the next controller. */
    @Test
    public void pooledAdIsListedAndServedToTheNextController() {
        adServer.agreed();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdEvents first = new AdEvents();
        AdController a = syh.loadAd(activity, "t_reward_pool", first);
        AdServer.await(() -> !first.names.isEmpty());
        // After loadInBackground the loaded ad sits in the pool for the position, as the next
        // assertions show.
        a.loadInBackground();

        List<ValidCache> caches = syh.getValidCaches("t_reward_pool", 0);
        assertEquals(1, caches.size());
        assertEquals("t_reward_pool", caches.get(0).adCode);
        // An exact match (delta 0): the pooled ad's price is zero.
        assertEquals(0.0, caches.get(0).price, 0);

        AdRequest request = new AdRequest();
        request.setContext(activity);
        request.setPositionId("t_reward_pool");
        AdController b = syh.createAdController(request);
        AdEvents second = new AdEvents();
        b.setAdListener(second);
        // preload is answered from the pool: "loaded" arrives and the pool is then empty, so the
        // pooled ad went to b.
        b.preload();
        AdServer.await(() -> !second.names.isEmpty());
        assertEquals("[loaded]", second.toString());
        assertTrue(syh.getValidCaches("t_reward_pool", 0).isEmpty());
        b.show(activity);
        AdServer.await(() -> second.names.contains("closed"));
        assertEquals("[loaded, showed, videoFinish, reward, closed]", second.toString());
        // The first listener sees nothing after loaded, so the shown ad's events reach only the
        // second controller's listener.
        assertEquals("[loaded]", first.toString());
    }

    /** A loader put at the head of an empty chain is also its tail: the next one is appended after it. */
    @Test
    public void loaderIsAppendedAfterTheHeadOfAnEmptyChain() {
        AdLoader.AdLoadParams params = new AdLoader.AdLoadParams();
        params.context = RuntimeEnvironment.getApplication();
        params.adType = AType.REWARD;
        RewardVideoLoader head = new RewardVideoLoader(params);
        RewardVideoLoader next = new RewardVideoLoader(params);
        ChainAdLoader chain = new ChainAdLoader(new AbstractAdLoaderChain.ChainParams());
        // Both loaders share one params object. The chain starts empty, so setNextLoader makes
        // head both its first and its last loader, and appendLoader must link next after head.
        chain.setNextLoader(head);
        chain.appendLoader(next);
        assertSame(next, head.getNextAdLoader());
    }
}
