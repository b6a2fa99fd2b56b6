package com.syvetor.basis.ad2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.blankj.utilcode.util.Utils;
import com.syvetor.basis.componentprovider.syh.AdInfo2;
import com.syvetor.basis.componentprovider.syh.bean.AdErrorInfo;
import com.syvetor.basis.componentprovider.syh.bean.AdRequest;
import com.syvetor.gzsyhsdk.adfrequency.AdShowGate;
import com.syvetor.vipgift.StringDecryptor;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The ad controller over the ad layer that ComponentManager hands out (GZSyhProviderService, whose ad
 * SDK stand-ins have no ad): load with a watchdog, show, the caller's events, close view and forced close.
 * Where an ad is shown, the test reports it on the request's listener, as the ad layer does.
 */
@RunWith(RobolectricTestRunner.class)
public class AdControllerTest {

    /** The key under which the controller reads its delays and auto-close flag (hidden: ""). */
    private static final String DELAY_KEY = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    private final List<String> events = new ArrayList<>();
    private Activity adPage;

    private final AdInfo2 caller = new AdInfo2() {
        @Override public void onAdLoaded() { events.add("loaded"); }
        @Override public void onAdFailed(String msg) { events.add("failed"); }
        @Override public void onAdShowed() { events.add("showed"); }
        @Override public void onAdShowFailed(AdErrorInfo errorInfo) { events.add("showFailed"); }
        @Override public void onVideoFinish() { events.add("videoFinish"); }
        @Override public void onAdClosed() { events.add("closed"); }
    };

    @Before
    public void setUp() {
        // the start hands blankj the Application once per process (AppInitializer is a process
        // singleton); each test has its own, which the controller finds ad pages through
        Utils.init(RuntimeEnvironment.getApplication());
        adPage = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private AdController controller(JSONObject extras) {
        AdRequest request = new AdRequest();
        request.setContext(adPage);
        request.setPositionId("p1");
        request.setExtras(extras);
        request.setListener(caller);
        return new AdController(request);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private ACView closeView() {
        ViewGroup content = adPage.findViewById(android.R.id.content);
        return content.findViewWithTag(ACView.class.getName());
    }

    @Test
    public void loadAndShowGoThroughTheAdLayerToTheCaller() {
        AdController ad = controller(null);
        ad.loadAd(5000);
        idle(6000);
        assertEquals("the layer's answer arrives once; the watchdog is called off", List.of("failed"), events);

        ad.showAdSimple(adPage);
        idle(1000);
        assertEquals(List.of("failed", "showFailed"), events);
    }

    @Test
    public void loadWatchdogFailsOnceAndDropsTheLateAnswer() {
        // while another position loads first, the ad layer holds this load back
        AdShowGate.getInstance().startPriorityLoad("other");
        idle(0);
        try {
            AdController ad = controller(null);
            ad.loadAdWithTimeout();
            idle(4900);
            assertTrue(events.isEmpty());
            idle(200);
            assertEquals(List.of("failed"), events);
        } finally {
            AdShowGate.getInstance().finishPriorityLoad("other");
            idle(0);
        }
        assertEquals("the layer's late answer is dropped", List.of("failed"), events);
    }

    @Test
    public void shownAdGetsCloseViewAndIsClosedAfterConfiguredDelay() throws Exception {
        AdController ad = controller(new JSONObject().put(DELAY_KEY, 2));
        ad.getRequest().getListener().onAdShowed();
        idle(1900);
        assertNull(closeView());
        assertFalse(adPage.isFinishing());
        idle(200);
        assertNotNull("close view on the ad page", closeView());
        assertTrue("forced close", adPage.isFinishing());
        assertEquals("the caller hears of the close once", List.of("showed", "closed"), events);
    }

    @Test
    public void closeViewClickClosesAdPage() throws Exception {
        // delay 0: the close view comes at once (and no dismissal is planned)
        AdController ad = controller(new JSONObject().put(DELAY_KEY, 0));
        ad.getRequest().getListener().onAdShowed();
        // an exposed ad is no longer force-closed
        ad.getRequest().getListener().onAdExposed();
        idle(100);
        assertFalse(adPage.isFinishing());
        closeView().performClick();
        idle(200);
        assertTrue(adPage.isFinishing());
        assertEquals(List.of("showed", "closed"), events);
    }

    @Test
    public void autoCloseAdPageClosesWhenVideoFinishes() throws Exception {
        AdController ad = controller(new JSONObject().put(DELAY_KEY, true));
        ad.getRequest().getListener().onAdShowed();
        idle(1000);
        assertFalse(adPage.isFinishing());
        ad.getRequest().getListener().onVideoFinish();
        assertTrue(adPage.isFinishing());
        assertEquals(List.of("showed", "videoFinish", "closed"), events);
    }
}
