package com.syvetor.yyw.router;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syvetor.basis.ad.ConfigStore;
import com.syvetor.basis.callback.Callback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The yyw service's start checks, which follow the remote yyw config: the hot-start check (go
 * through the yyw flow? show the splash?) and the start-flow check.
 */
@RunWith(RobolectricTestRunner.class)
// a sandbox of its own, so the yyw config this test sets stays with it
@Config(instrumentedPackages = "com.syvetor.yyw.router")
public class YYWServiceTest {

    private MockWebServer server;
    private final List<String> answers = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = new MockWebServer();
        server.start();
        System.setProperty("syvetor.server.url", server.url("/").toString());
    }

    @After
    public void stopServer() throws Exception {
        System.clearProperty("syvetor.server.url");
        server.shutdown();
    }

    @Test
    public void startChecksFollowTheRemoteConfig() throws Exception {
        YYWService service = new YYWService();
        // the server has no config for the app
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setResponseCode(500));
        service.requestStatus((needFlow, needSplash) -> answers.add(needFlow + "," + needSplash));
        service.checkOpenStatus(new Callback<Boolean>() {
            @Override
            public void onResult(Boolean hasConfig) {
                answers.add("open " + hasConfig);
            }
        });
        waitForAnswers(2);
        assertEquals("false,true", answers.get(0));
        assertEquals("open false", answers.get(1));

        // with a config, the hot start goes through the yyw flow; the splash still shows, as no
        // usage time is configured to skip it
        ConfigStore.getInstance().setYywConfig("{}");
        service.requestStatus((needFlow, needSplash) -> answers.add(needFlow + "," + needSplash));
        assertEquals("true,true", answers.get(2));
    }

    private void waitForAnswers(int count) throws InterruptedException {
        for (int i = 0; i < 100 && answers.size() < count; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
