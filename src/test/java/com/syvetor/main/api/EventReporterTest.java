package com.syvetor.main.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syvetor.basis.model.EventData;
import com.syvetor.basis.net.LocalServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Event reporting: EventReporter sends an event through EventRequestManager once; a sent event is
 * remembered, one that failed is sent again.
 */
@RunWith(RobolectricTestRunner.class)
public class EventReporterTest {

    private final AtomicInteger posted = new AtomicInteger();
    private volatile int status = 200;

    @Rule
    public final LocalServer server = new LocalServer(new Dispatcher() {
        @Override
        public MockResponse dispatch(RecordedRequest request) {
            // the start's own requests share the hidden path; only ours carry the test's names
            if (!request.getBody().readUtf8().contains("main-test-")) {
                return new MockResponse().setResponseCode(404);
            }
            posted.incrementAndGet();
            return new MockResponse().setResponseCode(status).setBody("{}");
        }
    });

    @Test
    public void anEventIsSentOnce() throws Exception {
        EventData event = new EventData("main-test-open", "main-test-sent");
        EventReporter.getInstance().reportEvent(event);
        EventReporter.getInstance().reportEvent(event);
        settle(1);
        assertEquals(1, posted.get());

        EventReporter.getInstance().reportEvent(new EventData("main-test-open", "main-test-sent"));
        settle(1);
        assertEquals(1, posted.get());
    }

    @Test
    public void aFailedEventIsSentAgain() throws Exception {
        status = 500;
        EventReporter.getInstance().reportEvent(new EventData("main-test-open", "main-test-failed"));
        settle(1);
        EventReporter.getInstance().reportEvent(new EventData("main-test-open", "main-test-failed"));
        settle(2);
        assertEquals(2, posted.get());
    }

    /** Waits for the server to have seen that many posts, then lets the answers come back on the main thread. */
    private void settle(int expected) throws InterruptedException {
        for (int i = 0; i < 100 && posted.get() < expected; i++) {
            Thread.sleep(50);
        }
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
