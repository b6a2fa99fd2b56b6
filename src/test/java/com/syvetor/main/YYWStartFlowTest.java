package com.syvetor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.syvetor.basis.ad.ConfigStore;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.net.LocalServer;
import com.syvetor.yyw.manger.YYWStartFlowManager;
import com.syvetor.yyw.permission.WallPagerCheckPermissionActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The yyw start flow begins by itself at the program's start when the server answers a yyw
 * config: the main page asks the yyw service to check the open status, and the flow opens the
 * wallpaper permission page.
 */
@RunWith(RobolectricTestRunner.class)
public class YYWStartFlowTest {

    private static final String YYW_CONFIG = "{\"startFlowType\":1}";

    private volatile String reply;

    @Rule
    public final LocalServer server = new LocalServer(new Dispatcher() {
        @Override
        public MockResponse dispatch(RecordedRequest request) {
            return new MockResponse().setBody(reply);
        }
    });

    @Before
    public void serveAYYWConfig() throws Exception {
        // the same reply for every request: the user info under its hidden name, and the yyw config
        reply = new JSONObject().put("", new JSONObject().put("userId", "1"))
                .put("yywConfig", YYW_CONFIG).toString();
    }

    @Test
    public void theMainPageStartsTheFlow() throws Exception {
        Activity launcher = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.agree).performClick();
        // the app's config, taken from the server before the main page is ready. (The start's own
        // fetch is answered later here, and the settings stored under hidden keys, which share one
        // key, would stand for a yyw config until then.)
        ComponentManager.getInstance().getConfigService().loadConfig();
        for (int i = 0; i < 100 && !YYW_CONFIG.equals(ConfigStore.getInstance().getYywConfig()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<Activity> started = StartTest.follow(new ArrayList<>(Collections.singletonList(launcher)));
        assertEquals(YYWStartFlowManager.START_FLOW_TYPE.PIN_AND_LAUNCH, YYWStartFlowManager.getInstance().getFlowType());
        int main = indexOf(started, MainActivity.class);
        assertTrue(main > 0 && indexOf(started, WallPagerCheckPermissionActivity.class) > main);
    }

    private static int indexOf(List<Activity> started, Class<?> page) {
        for (int i = 0; i < started.size(); i++) {
            if (page.isInstance(started.get(i))) {
                return i;
            }
        }
        return -1;
    }
}
