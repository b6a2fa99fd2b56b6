package com.syvetor.basis.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syvetor.basis.callback.Callback;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.net.ServerHost;
import com.syvetor.basis.utils.AppProcess;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * 远程配置：配置服务向服务端取配置，回复写入 ConfigStore（并保存），开屏配置按其中的自定义参数判断
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigStoreTest {

    private final MockWebServer server = new MockWebServer();
    private String reply;

    @Before
    public void startServer() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody(reply);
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
    public void configReplyFillsTheCaches() throws Exception {
        // 隐藏的键都是 ""：自定义参数里 "" 下是各开关启用的用户组，列出全部 1..8 组
        String customArgs = new JSONObject().put("", "12345678").toString();
        reply = new JSONObject().put("csjAppid", "5001").put("customArgs", customArgs).toString();

        assertEquals(Boolean.TRUE, fetchConfig());

        assertEquals("5001", ConfigStore.getInstance().getConfigData().csjAppId);
        assertEquals(customArgs, ConfigStore.getInstance().getCustomArgsMap());
        assertEquals(customArgs, new ConfigStore().getCustomArgsMap());
        SplashConfigCache splash = ReflectionHelpers.callConstructor(SplashConfigCache.class);
        assertTrue(splash.isCsjEnabled());
    }

    private Boolean fetchConfig() throws InterruptedException {
        AtomicReference<Boolean> result = new AtomicReference<>();
        // 地址在发请求时取定；只在这一刻指向测试服务，启动时在后台发出的请求不会到这里
        System.setProperty(ServerHost.PROPERTY_SERVER_URL, "http://" + server.getHostName() + ":" + server.getPort());
        ComponentManager.getInstance().getConfigService().fetchConfig(new Callback<Boolean>() {
            @Override
            public void onResult(Boolean ok) {
                result.set(ok);
            }
        });
        System.clearProperty(ServerHost.PROPERTY_SERVER_URL);
        for (int i = 0; i < 200 && result.get() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get();
    }
}
