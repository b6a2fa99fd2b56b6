package com.syvetor.basis.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.syvetor.basis.callback.Callback;
import com.syvetor.basis.net.LocalServer;
import com.syvetor.vipgift.StringDecryptor;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Upload to OSS: first an STS token from the app's server (MockWebServer), then the Aliyun OSS SDK.
 * The OSS endpoint and bucket are hidden strings (""), so the SDK never gets to send the file.
 */
@RunWith(RobolectricTestRunner.class)
public class OssUploaderTest {

    /** The field names of the credentials in the token answer (hidden: ""). */
    private static final String KEY = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    // every request gets it: the start's own user-info request may come to this server too
    private volatile MockResponse answer;
    private final List<Boolean> results = new ArrayList<>();
    private final Callback<Boolean> done = new Callback<Boolean>() {
        @Override
        public void onResult(Boolean uploaded) {
            results.add(uploaded);
        }
    };
    private String file;

    @Rule
    public final LocalServer server = new LocalServer(new Dispatcher() {
        @Override
        public MockResponse dispatch(RecordedRequest request) {
            return answer;
        }
    });

    @Before
    public void setUp() throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "a.png");
        assertTrue(f.createNewFile());
        file = f.getPath();
    }

    @Test
    public void uploadAsksServerForTokenThenOpensOssClient() throws Exception {
        answer = new MockResponse().setBody(new JSONObject().put(KEY, new JSONObject()).toString());
        OssUploader.getInstance().upload("a.png", file, done);
        // with the token the OSS client is made, which refuses the hidden endpoint
        IllegalArgumentException refused = assertThrows(IllegalArgumentException.class, () -> LocalServer.await(() -> false));
        assertTrue(refused.getMessage().contains("Endpoint"));
    }

    @Test
    public void refusedTokenFailsUpload() throws Exception {
        answer = new MockResponse().setResponseCode(500);
        OssUploader.getInstance().upload("a.png", file, done);
        LocalServer.await(() -> !results.isEmpty());
        assertEquals(List.of(false), results);
    }
}
