/*
 * Checks UserTestUploadRequest.uploadUserTest against a LocalServer. The dispatcher queues only
 * POSTs whose plain body contains the test's marker strings, and answers them with a code of 0.
 * The test recomputes the MD5 of the recorded body and compares its Base64 form with the
 * Content-MD5 header. It then idles the main looper until the success callback has stored the
 * parsed answer.
 */
package com.syvetor.main.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;

import com.syvetor.basis.model.MatchInfo;
import com.syvetor.basis.net.LocalServer;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The A/B test result upload: a signed POST whose answer reaches the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class UserTestUploadRequestTest {

    private final BlockingQueue<RecordedRequest> posted = new LinkedBlockingQueue<>();

    @Rule
    public final LocalServer server = new LocalServer(new Dispatcher() {
        @Override
        public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
            // the start's own requests share the hidden path; only ours carry the test's names
            if (!request.getBody().clone().readUtf8().contains("main-test-")) {
                return new MockResponse().setResponseCode(404);
            }
            posted.put(request);
            return new MockResponse().setBody("{\"code\":0}");
        }
    });

    @Test
    public void testResultIsPostedSignedAndTheAnswerComesBack() throws Exception {
        // The marker strings in owner and testName are what let dispatch tell this upload from the
        // start's own requests.
        MatchInfo match = new MatchInfo();
        match.isMatch = 1;
        match.owner = "main-test-owner";
        match.testName = "main-test-name";
        AtomicReference<JSONObject> answer = new AtomicReference<>();
        // answer::set keeps the JSON passed to the success callback; the error callback drops
        // failures, which then show as a null answer at the last check.
        UserTestUploadRequest.getInstance().uploadUserTest(match, answer::set, error -> { });

        RecordedRequest request = posted.poll(5, TimeUnit.SECONDS);
        assertNotNull("the upload reaches the server", request);
        // The digest is taken over the exact bytes the server received, with Base64 without line
        // breaks, to match the header's form.
        byte[] digest = MessageDigest.getInstance("MD5").digest(request.getBody().readByteArray());
        assertEquals(Base64.encodeToString(digest, Base64.NO_WRAP), request.getHeader("Content-MD5"));

        // The answer reaches the callback only when the main looper runs. So the loop idles it
        // every 50 ms, for at most 40 rounds, about two seconds.
        for (int i = 0; i < 40 && answer.get() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, answer.get().getInt("code"));
    }
}
