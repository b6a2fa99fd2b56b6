/*
 * Checks that PostApi.postSigned sends its JSON encrypted inside the request's common fields. A
 * LocalServer dispatcher decrypts each POST body, queues only the one carrying the test's marker
 * and answers the rest with 404. The test then takes the queued request, finds the marker inside
 * its encrypted payload and expects a Content-MD5 header.
 */
package com.syvetor.main.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.util.Base64;

import com.syvetor.basis.net.LocalServer;
import com.syvetor.basis.utils.CipherUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * PostApi sends the business data encrypted inside the common request fields.
 */
@RunWith(RobolectricTestRunner.class)
public class PostApiTest {

    /**
     * Hands the matching request from the server's dispatch thread to the test thread.
     */
    private final BlockingQueue<RecordedRequest> posted = new LinkedBlockingQueue<>();

    @Rule
    public final LocalServer server = new LocalServer(new Dispatcher() {
        @Override
        public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
            // the start's own requests share the hidden path: they get no answer they could act on
            if (!decrypt(request).contains("main-test-post")) {
                return new MockResponse().setResponseCode(404);
            }
            posted.put(request);
            return new MockResponse().setBody("{}");
        }
    });

    @Test
    public void dataIsSentEncrypted() throws Exception {
        // Both callbacks do nothing: only what reaches the server is checked.
        PostApi.getInstance().postSigned(new JSONObject().put("case", "main-test-post"), response -> { }, error -> { });

        // Waits up to five seconds; null means no request carried the marker in time, and the next
        // assertion reports that.
        RecordedRequest request = posted.poll(5, TimeUnit.SECONDS);
        assertNotNull("the encrypted post reaches the server", request);
        assertEquals("main-test-post", new JSONObject(decrypt(request)).getString("case"));
        assertNotNull(request.getHeader("Content-MD5"));
    }

    /** The payload sits Base64-encoded under the hidden ("") field name. */
    private static String decrypt(RecordedRequest request) {
        try {
            // clone() reads a copy of the buffered body, so the request queued by dispatch can
            // still be read again in the test.
            JSONObject body = new JSONObject(request.getBody().clone().readUtf8());
            byte[] encrypted = Base64.decode(body.optString(""), Base64.NO_WRAP);
            return new String(CipherUtils.decrypt(encrypted, 3), StandardCharsets.UTF_8);
        } catch (JSONException | IllegalArgumentException notOurs) {
            // A body that is not JSON, or whose field is not valid Base64, gives an empty string,
            // so dispatch answers it with 404.
            return "";
        }
    }
}
