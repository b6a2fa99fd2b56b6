/*
 * Runs StepUploader's upload and query against a local test server. Only requests carrying
 * Content-MD5 count: they are recorded in order and each takes the next queued answer, so a test
 * queues one answer per call in the order it makes them. LocalServer.await waits for the Volley
 * listener to fire, and tests check both the request sent and how each answer is delivered.
 */
package com.syvetor.step.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.syvetor.basis.net.LocalServer;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Uploading today's steps and reading back the server's copy (StepUploader, over Volley), against a
 * local test server. StepUploader's requests are the signed ones (Content-MD5); other requests the
 * app sends meanwhile get a 404.
 */
@RunWith(RobolectricTestRunner.class)
public class StepUploaderTest {

    /**
     * Answers are taken one per signed request, first in first out; the concurrent queue is read
     * on the server's thread.
     */
    private final Queue<MockResponse> answers = new ConcurrentLinkedQueue<>();
    /**
     * A copy-on-write list, since requests are added on the server's thread while the test reads
     * them.
     */
    private final List<RecordedRequest> signed = new CopyOnWriteArrayList<>();

    @Rule
    public final LocalServer server = new LocalServer(new Dispatcher() {
        @Override
        public MockResponse dispatch(RecordedRequest request) {
            // Requests without Content-MD5 come from elsewhere in the app and are not counted.
            if (request.getHeader("Content-MD5") == null) {
                return new MockResponse().setResponseCode(404);
            }
            signed.add(request);
            return answers.remove();
        }
    });

    @Test
    public void uploadThenQueryReachTheServerAndBringItsAnswers() throws Exception {
        answers.add(new MockResponse().setBody("{\"uploaded\":true}"));
        answers.add(new MockResponse().setBody("{\"copy\":1200}"));
        AtomicReference<JSONObject> uploaded = new AtomicReference<>();
        AtomicReference<JSONObject> queried = new AtomicReference<>();
        // Taken before the upload, so the body's timestamp must be at least this, in milliseconds.
        long before = System.currentTimeMillis();

        StepUploader.getInstance().uploadStep(1200, 5000, uploaded::set, error -> { });
        LocalServer.await(() -> uploaded.get() != null);
        assertTrue(uploaded.get().getBoolean("uploaded"));
        // The upload is the first signed request.
        RecordedRequest upload = signed.get(0);
        assertEquals("POST", upload.getMethod());
        JSONObject body = new JSONObject(upload.getBody().readUtf8());
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), body.getString("packageName"));
        assertTrue(body.getLong("timestamp") >= before);

        StepUploader.getInstance().queryStepInfo(queried::set, error -> { });
        LocalServer.await(() -> queried.get() != null);
        assertEquals(1200, queried.get().getInt("copy"));
        // Exactly two signed requests: one upload and one query.
        assertEquals(2, signed.size());
    }

    @Test
    public void serverFailureAndUnreadableAnswerGoToTheErrorListener() throws Exception {
        // A 500 goes to the error listener as a ServerError that keeps the status code.
        answers.add(new MockResponse().setResponseCode(500).setBody("{}"));
        // A 200 whose body is not JSON fails parsing and goes to the error listener as a
        // ParseError.
        answers.add(new MockResponse().setBody("not json"));
        AtomicReference<JSONObject> answer = new AtomicReference<>();
        AtomicReference<VolleyError> failed = new AtomicReference<>();
        AtomicReference<VolleyError> unreadable = new AtomicReference<>();

        StepUploader.getInstance().uploadStep(10, 10, answer::set, failed::set);
        LocalServer.await(() -> failed.get() != null);
        assertTrue(failed.get() instanceof ServerError);
        assertEquals(500, failed.get().networkResponse.statusCode);

        StepUploader.getInstance().queryStepInfo(answer::set, unreadable::set);
        LocalServer.await(() -> unreadable.get() != null);
        assertTrue(unreadable.get() instanceof ParseError);
        // Neither call ever reaches the success listener.
        assertNull(answer.get());
    }
}
