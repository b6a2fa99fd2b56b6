package com.syvetor.basis.heartbeat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.syvetor.basis.net.ServerHost;
import com.syvetor.basis.startup.BasisStartup;
import com.syvetor.basis.utils.AdSettings;
import com.syvetor.basis.utils.AppProcess;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * 心跳：基础模块启动后每分钟向服务端上报自启动以来的在线时长
 */
@RunWith(RobolectricTestRunner.class)
public class HeartbeatReporterTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void startServer() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("{}");
            }
        });
        server.start();
    }

    @After
    public void stopServer() throws Exception {
        System.clearProperty(ServerHost.PROPERTY_SERVER_URL);
        server.shutdown();
        AppProcess.uninstall();
    }

    @Test
    public void heartbeatReportsOnlineDuration() throws Exception {
        // 隐藏的键都是 ""：心跳开关读到的是同一个键，同意隐私后它为 true
        AdSettings.getInstance().setAgreed(true);
        BasisStartup.start();

        // 计时器每分钟执行的一次；地址在发请求时取定，只在这一刻指向测试服务
        System.setProperty(ServerHost.PROPERTY_SERVER_URL, "http://" + server.getHostName() + ":" + server.getPort());
        HeartbeatReporter.reportHeartbeat();
        System.clearProperty(ServerHost.PROPERTY_SERVER_URL);

        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals("/stat/online-duration", request.getPath());
        JSONObject body = new JSONObject(request.getBody().readUtf8());
        int seconds = body.getInt("duration");
        assertTrue("seconds since start: " + seconds, seconds >= 0 && seconds < 60);
    }
}
