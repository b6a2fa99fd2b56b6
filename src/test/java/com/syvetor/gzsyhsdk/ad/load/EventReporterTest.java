package com.syvetor.gzsyhsdk.ad.load;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.syvetor.basis.callback.Callback;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.componentprovider.gzsyh.IGZSyhService;
import com.syvetor.basis.componentprovider.syh.AdController;
import com.syvetor.gzsyhsdk.AdEvents;
import com.syvetor.gzsyhsdk.AdServer;
import com.syvetor.gzsyhsdk.ILli1LLLL1I.llLllL.adloader.AdLoadDispatcher;
import com.syvetor.gzsyhsdk.ILli1LLLL1I.llLllL.adloader.RewardVideoLoader;
import com.syvetor.gzsyhsdk.adstats.AdStats;
import com.syvetor.gzsyhsdk.load.atype.AType;
import com.kwad.sdk.core.response.model.AdInfo;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;


@RunWith(RobolectricTestRunner.class)
public class EventReporterTest {

    @Rule
    public final AdServer adServer = new AdServer();

    @Test
    public void shownAdIsReportedAndItsInfoHandedOut() {
        adServer.agreed();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IGZSyhService syh = ComponentManager.getInstance().getSyhService();
        AdEvents events = new AdEvents();
        int requests = adServer.bodies.size();
        int logged = ShadowLog.getLogsForTag("EventSender").size();
        AdController controller = syh.loadAd(activity, "t_reward", events);
        AdServer.await(() -> !events.names.isEmpty());
        controller.show(activity);
        AdServer.await(() -> events.names.contains("closed"));
        // the ad's eCPM went to the server for its ratio, and the ad events were recorded
        AdServer.await(() -> ecpmReported(requests));
        assertTrue(ecpmReported(requests));
        assertTrue(ShadowLog.getLogsForTag("EventSender").size() > logged);
        JSONObject[] info = new JSONObject[1];
        controller.fetchAdInfo(new Callback<JSONObject>() {
            @Override
            public void onResult(JSONObject json) {
                info[0] = json;
            }
        });
        AdServer.await(() -> info[0] != null);
        assertNotNull(info[0]);
    }

    /** A request after the given one carries the ad's eCPM (in yuan) under the hidden field. */
    private boolean ecpmReported(int after) {
        for (String body : adServer.bodies.subList(after, adServer.bodies.size())) {
            if (body.contains("\"\":\"0.0\"")) {
                return true;
            }
        }
        return false;
    }

    /** The creative info of a Kuaishou ad inside the SDK's ad object is found and kept with the ad's stats. */
    @Test
    public void creativeInfoIsReadFromTheAdObject() {
        AdLoader.AdLoadParams params = new AdLoader.AdLoadParams();
        params.context = RuntimeEnvironment.getApplication();
        params.adType = AType.REWARD;
        RewardVideoLoader loader = new RewardVideoLoader(params);
        // the network name the mediation reported for the ad, as the loader keeps it (hidden: "")
        loader.getAdStats().adUnitId = "";
        SdkAd ad = new SdkAd();
        ad.holder.info.adBaseInfo.appName = "Some App";
        ad.holder.info.adBaseInfo.productName = "Some Product";
        Runnable[] fill = new Runnable[1];
        new AdLoadDispatcher().dispatchAd(ad, loader, new Callback<Runnable>() {
            @Override
            public void onResult(Runnable runnable) {
                fill[0] = runnable;
            }
        });
        assertNotNull(fill[0]);
        fill[0].run();
        AdStats stats = loader.getAdStats();
        assertEquals("Some App", stats.adMediationKey);
        assertEquals("Some Product", stats.adTypeLabel);

        // the path found is kept; an ad object of another shape is searched afresh
        OtherSdkAd other = new OtherSdkAd();
        other.info.adBaseInfo.productName = "Other Product";
        new AdLoadDispatcher().dispatchAd(other, loader, new Callback<Runnable>() {
            @Override
            public void onResult(Runnable runnable) {
                fill[0] = runnable;
            }
        });
        fill[0].run();
        assertEquals("Other Product", stats.adMediationKey);
        assertEquals("[null,\"info\"]", stats.adSourceName);
    }

    static class OtherSdkAd {
        final AdInfo info = new AdInfo();

        OtherSdkAd() {
            info.adBaseInfo = new AdInfo.AdBaseInfo();
        }
    }

    /** An SDK ad object holding a Kuaishou ad's info a few fields down. */
    static class SdkAd {
        final Holder holder = new Holder();

        static class Holder {
            final AdInfo info = new AdInfo();

            Holder() {
                info.adBaseInfo = new AdInfo.AdBaseInfo();
            }
        }
    }
}
