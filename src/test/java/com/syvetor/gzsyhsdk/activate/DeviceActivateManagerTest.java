/*
 * Tests device activation. initSdk leads to a channel and a state code. The activation waits for
 * both the device id and the OAID answer and is sent once per daily schedule, and an activation
 * that fails through all its retries doesn't block the next one. Activation requests are counted
 * in the AdServer rule's recorded bodies by their "oaid" key. FirstStart.reset runs before and
 * after each test so that singletons and the agreement from other tests don't carry over.
 */
package com.syvetor.gzsyhsdk.activate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.componentprovider.gzsyh.IGZSyhService;
import com.syvetor.basis.componentprovider.syh.bean.SyhConfig;
import com.syvetor.gzsyhsdk.AdServer;
import com.syvetor.gzsyhsdk.Answers;
import com.syvetor.gzsyhsdk.FirstStart;
import com.syvetor.gzsyhsdk.oaid.OaidManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DeviceActivateManagerTest {

    @Rule
    public final AdServer adServer = new AdServer();

    private final IGZSyhService syh = ComponentManager.getInstance().getSyhService();

    @Before
    public void setUp() {
        FirstStart.reset();
    }

    @After
    public void tearDown() {
        FirstStart.reset();
    }

    @Test
    public void initActivatesTheDeviceAfterTheOaidRequest() {
        syh.initSdk(RuntimeEnvironment.getApplication(), new SyhConfig());
        // Init is asynchronous: polling until the channel reads "test_channel" waits for the whole
        // chain rather than for a fixed delay.
        AdServer.await(() -> "test_channel".equals(syh.getChannel()));
        assertEquals("test_channel", syh.getChannel());
        assertEquals(200, syh.getStateCode());
        // Exactly one activation request, so init must not send it twice.
        assertEquals(1, activationRequests());
    }

    /**
     * The activation goes out once both the device id and the OAID answer are in, at most once a
     * day; a result that is not natural traffic counts as agreed to the privacy terms.
     */
    @Test
    public void activationWaitsForBothIdsRunsOnceAndPaidTrafficSkipsThePrivacyDialog() {
        adServer.activation = false;
        DeviceActivateManager manager = DeviceActivateManager.getInstance();
        manager.requestDeviceId(1);
        // Only the device id is in, so a second of main-looper time must pass with no activation
        // sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, activationRequests());

        OaidManager.getInstance(RuntimeEnvironment.getApplication()).requestOaid(RuntimeEnvironment.getApplication(), null);
        // The channel reading "false" marks that the activation answer, served with the rule's
        // activation flag off, has been applied.
        AdServer.await(() -> "false".equals(manager.getActivityChannel()));
        // A second schedule on the same day must not send another request, so the count stays 1.
        manager.scheduleDailyReport();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, activationRequests());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Answers answers = new Answers();
        syh.checkPrivacy(activity, answers);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[true]", answers.toString());
        // Because the traffic is not natural, the callback gets true and no privacy dialog is
        // created.
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** An activation that fails on every retry doesn't keep the next one from going out. */
    @Test
    public void activationFailingOnEveryRetryLetsTheNextOneGoOut() throws Exception {
        // Every answer is a 500, so each attempt fails and is retried.
        adServer.status = 500;
        DeviceActivateManager manager = DeviceActivateManager.getInstance();
        manager.requestDeviceId(1);
        OaidManager.getInstance(RuntimeEnvironment.getApplication()).requestOaid(RuntimeEnvironment.getApplication(), null);
        // the request and its 10 retries, then time for the last answer (no more retries come)
        for (int i = 0; i < 3000 && activationRequests() < 11; i++) {
            // Each step moves the looper clock 100 ms and sleeps 10 ms of real time so the request
            // threads can answer; at most 3000 steps, about 300 s of looper time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        // Another 100 steps, about 10 s of looper time, so that any retry after the eleventh
        // request would also be counted.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertEquals(11, activationRequests());

        adServer.status = 200;
        // With the server back at 200, the next scheduled report must still go out: nothing left
        // by the failed run blocks it, and the count reaches 12.
        manager.scheduleDailyReport();
        AdServer.await(() -> activationRequests() == 12);
        assertEquals(12, activationRequests());
    }

    /** The activation request carries the ad layer's extra parameters (OAID, channel). */
    private int activationRequests() {
        int count = 0;
        for (String body : adServer.bodies) {
            // Each recorded body that has the quoted key counts once, however often the key
            // appears in it.
            if (body.contains("\"oaid\"")) {
                count++;
            }
        }
        return count;
    }
}
