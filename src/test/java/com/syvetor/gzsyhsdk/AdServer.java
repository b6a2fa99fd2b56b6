package com.syvetor.gzsyhsdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syvetor.basis.ad.ConfigStore;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.net.ServerHost;
import com.syvetor.gzsyhsdk.ad.config.AdConfigManager;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.rules.ExternalResource;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The app's server for the ad-layer tests, on a MockWebServer the app is pointed at by
 * syvetor.server.url. Every path is hidden (""), so every request gets the one reply: the app
 * config (the ad SDK's app ids) and, under the hidden (empty) field name, an object that serves as
 * both the ad-position config and the device-activation result.
 */
public class AdServer extends ExternalResource {

    /**
     * Positions (id, adSourceType of AInfoAdSourceType, ad source) for all user groups: GroMore
     * "t_" and ToBid "b_" ones, and a numeric one for the debug tool, which takes only numbers.
     */
    private static final String[][] POSITIONS = {
            {"t_splash", "1"}, {"t_reward", "2"}, {"t_full", "3"}, {"t_feed", "4"},
            {"t_interaction", "5"}, {"t_banner", "6"}, {"t_reward_pool", "2"}, {"t_reward_page", "2"},
            {"b_splash", "1", "tobid"}, {"b_reward", "2", "tobid"}, {"b_full", "3", "tobid"}, {"b_feed", "4", "tobid"},
            {"b_interaction", "5", "tobid"}, {"b_banner", "6", "tobid"},
            {"9001", "4"},
    };

    public final MockWebServer server = new MockWebServer();
    /**
     * The value of the hidden field inside the reply's hidden object: the activation result reads
     * its error flag, its channel and its natural-traffic flag all from it. A channel name makes a
     * natural activation; false makes one of channel "false" that is not natural.
     */
    public volatile Object activation = "test_channel";
    /** The HTTP status of every answer. */
    public volatile int status = 200;
    /** The bodies of the requests the app sent, in order. */
    public final List<String> bodies = new CopyOnWriteArrayList<>();

    @Override
    protected void before() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                bodies.add(request.getBody().readUtf8());
                return new MockResponse().setResponseCode(status).setBody(reply());
            }
        });
        server.start();
        System.setProperty(ServerHost.PROPERTY_SERVER_URL, server.url("/").toString());
        // what the boot queued went to no server; let it finish first
        shadowOf(Looper.getMainLooper()).idle();
        // the singletons outlive each test's Application, but Robolectric drops the main Looper's
        // queue between tests: an ad-config fetch whose answer was dropped would wait forever
        try {
            Field loading = AdConfigManager.class.getDeclaredField("loading");
            loading.setAccessible(true);
            ((AtomicBoolean) loading.get(AdConfigManager.getInstance())).set(false);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    protected void after() {
        System.clearProperty(ServerHost.PROPERTY_SERVER_URL);
        FirstStart.reset();
        try {
            server.shutdown();
        } catch (IOException ignored) {
        }
    }

    /**
     * What the app has once the user agreed: the app config from the server (stored as the app's
     * config service stores it) and the ad scene enabled.
     */
    public void agreed() {
        try {
            ConfigStore.getInstance().setAppCommonInfo(new JSONObject(reply()));
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
        ComponentManager.getInstance().getSyhService().setEnabled(true);
    }

    private String reply() {
        try {
            StringBuilder positions = new StringBuilder();
            for (String[] p : POSITIONS) {
                positions.append(positions.length() == 0 ? "" : ",")
                        .append("{\"adposId\":\"").append(p[0]).append("\",\"adSourceType\":").append(p[1])
                        .append(",\"csjAdposId\":\"csj_").append(p[0]).append("\",\"userGroup\":\"12345678\"")
                        .append(p.length > 2 ? ",\"adSource\":\"" + p[2] + "\"" : "").append('}');
            }
            JSONObject body = new JSONObject();
            body.put("csjAppid", "test_app");
            body.put("sigmobAppid", "test_bid_app");
            body.put("", new JSONObject("{\"adConfigs\":[" + positions + "]}").put("", activation));
            return body.toString();
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper (and lets the app's worker threads and the server answer) until done. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
