package com.syvetor.main.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.util.Base64;

import com.syvetor.basis.net.ServerHost;
import com.syvetor.basis.utils.AdPreloader;
import com.syvetor.basis.utils.AdSettings;
import com.syvetor.basis.utils.CipherUtils;
import com.syvetor.basis.utils.ConfigManager;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The reward-ad eCPM probe: once the placement is known it loads a reward ad for it and posts the
 * ad's eCPM; the pages waiting for it go on when it is done, whatever the outcome.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardAdLoaderTest {

    private final AtomicInteger continued = new AtomicInteger();

    @Before
    public void setUp() {
        // the loader is a process singleton that runs once: a new one for each test
        ReflectionHelpers.setStaticField(RewardAdLoader.class, "instance", null);
        // the server has said that ads are on
        AdSettings.getInstance().setAdClosed(false);
    }

    @After
    public void forgetSettings() {
        ReflectionHelpers.setStaticField(AdPreloader.class, "instance", null);
    }

    @Test
    public void placementLoadsARewardAdAndWaitingPagesGoOn() throws Exception {
        RewardAdLoader loader = RewardAdLoader.getInstance();
        loader.onPlacementReady(4321L);
        loader.loadAdWithCallback(continued::incrementAndGet);

        assertEquals("4321", loader.currentRequest.getAdRequest().getPositionId());
        // there is no ad to have here: the probe ends without an eCPM
        settle();
        assertEquals(1, continued.get());
    }

    @Test
    public void withoutAPlacementNoAdIsLoaded() throws Exception {
        RewardAdLoader loader = RewardAdLoader.getInstance();
        loader.onPlacementReady(RewardAdLoader.NO_PLACEMENT);
        loader.loadAdWithCallback(continued::incrementAndGet);
        assertNull(loader.currentRequest);
        // a page that comes later goes on at once
        loader.loadAdWithCallback(continued::incrementAndGet);
        settle();
        assertEquals(2, continued.get());

        // the placement never comes: the waiting page goes on after 5 seconds
        ReflectionHelpers.setStaticField(RewardAdLoader.class, "instance", null);
        RewardAdLoader waiting = RewardAdLoader.getInstance();
        waiting.loadAdWithCallback(continued::incrementAndGet);
        for (int i = 0; i < 140 && continued.get() < 3; i++) {
            settle(1);
        }
        assertNull(waiting.currentRequest);
        assertEquals(3, continued.get());
    }

    @Test
    public void inADebugBuildTheEcpmFromTheDebugPanelIsPosted() throws Exception {
        BlockingQueue<String> payloads = new LinkedBlockingQueue<>();
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                // the start's own requests share the hidden path: they get no answer they could act on
                String payload = decrypt(request);
                if (payload.isEmpty()) {
                    return new MockResponse().setResponseCode(404);
                }
                payloads.put(payload);
                return new MockResponse().setBody("{}");
            }
        });
        server.start();
        System.setProperty(ServerHost.PROPERTY_SERVER_URL, server.url("/").toString());
        try {
            RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
            ConfigManager.getInstance().putString("main_debug_ecpm", "8.5");
            RewardAdLoader loader = RewardAdLoader.getInstance();
            loader.onPlacementReady(4321L);
            loader.loadAdWithCallback(continued::incrementAndGet);

            assertNull("no ad is loaded", loader.currentRequest);
            assertNotNull("the eCPM post reaches the server", payloads.poll(5, TimeUnit.SECONDS));
            settle();
            assertEquals(1, continued.get());
        } finally {
            System.clearProperty(ServerHost.PROPERTY_SERVER_URL);
            server.shutdown();
        }
    }

    /** PostApi's payload: JSON, encrypted and Base64-encoded under the hidden ("") field name; "" for other requests. */
    private static String decrypt(RecordedRequest request) {
        try {
            JSONObject body = new JSONObject(request.getBody().readUtf8());
            byte[] encrypted = Base64.decode(body.optString(""), Base64.NO_WRAP);
            String payload = new String(CipherUtils.decrypt(encrypted, 3), StandardCharsets.UTF_8);
            new JSONObject(payload);
            return payload;
        } catch (JSONException | IllegalArgumentException notOurs) {
            return "";
        }
    }

    private static void settle() throws InterruptedException {
        settle(20);
    }

    /** Lets answers from other threads arrive on the main thread. */
    private static void settle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
