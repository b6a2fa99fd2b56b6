/*
 * Checks that StepReporter POSTs the step counts to the server whose base URL the test puts in a
 * system property, and that the parsed JSON answer reaches the success callback. Before and After
 * give each test its own MockWebServer and remove the property afterwards.
 */
package com.syvetor.yyw.stepsync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The step report: the step counts are posted to the app's server, which answers in JSON.
 */
@RunWith(RobolectricTestRunner.class)
public class StepReporterTest {

    private MockWebServer server;

    @Before
    public void startServer() throws Exception {
        server = new MockWebServer();
        server.start();
        // The request reaching this server is the proof that the reporter posts to this base URL;
        // takeRequest below would time out otherwise.
        System.setProperty("syvetor.server.url", server.url("/").toString());
    }

    @After
    public void stopServer() throws Exception {
        // Cleared before shutdown so a later test does not post to a closed server.
        System.clearProperty("syvetor.server.url");
        server.shutdown();
    }

    @Test
    public void stepsArePostedAndTheAnswerHandedBack() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0}"));
        AtomicReference<JSONObject> answer = new AtomicReference<>();
        // The error callback does nothing, so a failed request shows only as the answer staying
        // null.
        StepReporter.getInstance().reportStep(1200, 5400, answer::set, error -> { });

        // Waits up to 10 seconds and gives null if no request came, which the next assert turns
        // into a failure.
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals("POST", request.getMethod());
        // Up to 50 rounds of 100 ms, about 5 seconds: each round sleeps to let the network work
        // finish and idles the main Looper so a callback posted there runs.
        for (int i = 0; i < 50 && answer.get() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertNotNull(answer.get());
        assertEquals(0, answer.get().getInt("code"));
    }
}
