package com.syvetor.yyw.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syvetor.basis.ad.ConfigStore;
import com.syvetor.basis.callback.Callback;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.componentprovider.yyw.IYYWService;
import com.syvetor.basis.net.LocalServer;
import com.syvetor.basis.utils.AppProcess;
import com.syvetor.yyw.battery.BatteryMonitor;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The yyw service as the program gets it, after the Application's start, and its start checks,
 * which follow the remote yyw config: the hot-start check (go through the yyw flow? show the
 * splash?) and the start-flow check.
 */
@RunWith(RobolectricTestRunner.class)
// a sandbox of its own, so the yyw config this test sets stays with it
@Config(instrumentedPackages = "com.syvetor.yyw.router")
public class YYWServiceTest {

    private final List<String> answers = new ArrayList<>();

    // the server has no config for the app
    @Rule
    public final LocalServer server = new LocalServer(new Dispatcher() {
        @Override
        public MockResponse dispatch(RecordedRequest request) {
            return new MockResponse().setResponseCode(500);
        }
    });

    /**
     * The program's lookup hands out the one yyw service, started: its init goes on past the parts
     * that stop on a hidden name (the notifications ask for their manager by one), so the battery
     * receiver is registered. Its start checks follow the remote config.
     */
    @Test
    public void theServiceIsHandedOutStartedAndItsChecksFollowTheRemoteConfig() throws Exception {
        IYYWService service = ComponentManager.getInstance().getYYWService();
        assertTrue(service instanceof YYWService);
        assertSame(service, ComponentManager.getInstance().getYYWService());
        Object batteryReceiver = ReflectionHelpers.getField(BatteryMonitor.getInstance(), "batteryReceiver");
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .anyMatch(wrapper -> wrapper.broadcastReceiver == batteryReceiver));

        // the service's start stored the battery state under the hidden key that the yyw config is
        // read under too: the checks begin from a new install's stores
        AppProcess.uninstall();
        service.requestStatus((needFlow, needSplash) -> answers.add(needFlow + "," + needSplash));
        service.checkOpenStatus(new Callback<Boolean>() {
            @Override
            public void onResult(Boolean hasConfig) {
                answers.add("open " + hasConfig);
            }
        });
        waitForAnswers(2);
        assertEquals("false,true", answers.get(0));
        assertEquals("open false", answers.get(1));

        // with a config, the hot start goes through the yyw flow; the splash still shows, as no
        // usage time is configured to skip it
        ConfigStore.getInstance().setYywConfig("{}");
        service.requestStatus((needFlow, needSplash) -> answers.add(needFlow + "," + needSplash));
        assertEquals("true,true", answers.get(2));
    }

    private void waitForAnswers(int count) throws InterruptedException {
        for (int i = 0; i < 100 && answers.size() < count; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
