/*
 * Checks that usage time reaches a local test server: the dispatcher reads the "duration" field of
 * each /usage/report body into a queue and answers with the status a test picks. Each test moves
 * the main looper's clock forward with idleFor, which runs the timer's delayed work, then
 * nextDuration waits for the next recorded upload. setUp zeroes the timer singleton's fields so
 * one test's seconds never reach another, and tearDown drops the AdPreloader singleton.
 */
package com.syvetor.main.bootstrap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import com.syvetor.basis.net.LocalServer;
import com.syvetor.basis.utils.AdPreloader;
import com.syvetor.basis.utils.AdSettings;
import com.syvetor.main.MainActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Usage time: ForegroundMonitor starts the timer when the app comes to the front; it uploads the
 * time every minute and the rest when the app leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class UsageTimerTest {

    /**
     * Filled on the server's dispatcher thread and drained by nextDuration on the test thread; the
     * blocking queue lets the test poll with a timeout.
     */
    private final BlockingQueue<Integer> durations = new LinkedBlockingQueue<>();
    /**
     * Written by the test thread and read on the dispatcher thread, hence volatile; one test sets
     * it to 500 so every usage upload fails.
     */
    private volatile int status = 200;

    @Rule
    public final LocalServer server = new LocalServer(new Dispatcher() {
        @Override
        public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
            // the start's own requests (hidden paths) get no answer they could act on
            if (!"/usage/report".equals(request.getPath())) {
                return new MockResponse().setResponseCode(404);
            }
            try {
                // A body without an integer "duration" throws, and the catch records -1, so the
                // assertion fails showing a wrong value instead of timing out.
                durations.put(new JSONObject(request.getBody().readUtf8()).getInt("duration"));
            } catch (Exception e) {
                durations.put(-1);
            }
            return new MockResponse().setResponseCode(status).setBody("{}");
        }
    });

    @Before
    public void setUp() throws Exception {
        ForegroundMonitorTest.watchThisApplication();
        AdSettings.getInstance().setAgreed(true);
        // the timer is a process singleton: no time left over from another test
        ReflectionHelpers.setField(UsageTimer.getInstance(), "sessionStartMillis", 0L);
        ReflectionHelpers.setField(UsageTimer.getInstance(), "accumulatedSeconds", 0L);
    }

    @After
    public void tearDown() throws Exception {
        // Drops the AdPreloader singleton so the next test builds a new one.
        ReflectionHelpers.setStaticField(AdPreloader.class, "instance", null);
    }

    @Test
    public void usageIsUploadedEveryMinuteAndWhenTheAppLeaves() throws Exception {
        // setup() takes the activity through create, start and resume, bringing the app to the
        // front.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Advancing the paused main looper by 60 seconds runs the tasks due in that time, among
        // them the one-minute upload.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(60, nextDuration());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        // Pausing and stopping takes the app to the back, which sends the 20 seconds since the
        // last upload.
        main.pause().stop();
        assertEquals(20, nextDuration());
    }

    @Test
    public void timeOfAFailedUploadGoesWithTheNextOne() throws Exception {
        status = 500;
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(60, nextDuration());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        main.pause().stop();
        // The failed 60 seconds are kept and added to the 20 that follow: 60 + 20 = 80.
        assertEquals(80, nextDuration());
    }

    @Test
    public void aTickAfterDeepSleepStartsTheNextMinute() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // the device slept through the tick: more than five minutes of real time went by
        ReflectionHelpers.setField(UsageTimer.getInstance(), "sessionStartMillis", SystemClock.elapsedRealtime() - 400_000L);
        // 400 000 ms back is more than 300 000 ms; the first upload seen must still be 60, so the
        // slept-through time never reaches the server.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("the minute after the dropped one is uploaded", 60, nextDuration());
    }

    /** Waits for the next usage upload, letting the answer to the previous one arrive on the main thread. */
    private int nextDuration() throws InterruptedException {
        // At most 100 polls of 50 ms, about five seconds, before giving up.
        for (int i = 0; i < 100; i++) {
            Integer duration = durations.poll(50, TimeUnit.MILLISECONDS);
            // The test looper only runs what it is told to, so the upload's answer is handled on
            // the main thread only when it is idled here.
            shadowOf(Looper.getMainLooper()).idle();
            if (duration != null) {
                // After an upload is seen, about one more second of sleeping and idling lets its
                // answer arrive and be handled, so a failed upload is counted before the test
                // moves the clock again.
                for (int j = 0; j < 20; j++) {
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                return duration;
            }
        }
        throw new AssertionError("no usage upload");
    }
}
