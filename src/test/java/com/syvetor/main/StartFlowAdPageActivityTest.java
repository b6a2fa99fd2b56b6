package com.syvetor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.syvetor.basis.message.LaunchOptions;
import com.syvetor.basis.utils.AdPreloader;
import com.syvetor.basis.utils.AdSettings;
import com.syvetor.main.callbacks.CallbackRegistry;
import com.syvetor.vipgift.StringDecryptor;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The start-flow splash page: opened by the main page when the start flow asks for the splash,
 * it tells CallbackRegistry's listeners how the splash went.
 */
@RunWith(RobolectricTestRunner.class)
public class StartFlowAdPageActivityTest {

    private final List<String> fired = new ArrayList<>();

    @Before
    public void listen() {
        // the page ignores a launch within a second of the last one, and the test clock starts near 0
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        CallbackRegistry.INSTANCE.addStartCallback(() -> fired.add("start"));
        CallbackRegistry.INSTANCE.addResumeCallback(() -> fired.add("resume"));
        CallbackRegistry.INSTANCE.addErrorCallback(() -> fired.add("error"));
        CallbackRegistry.INSTANCE.addStopCallback(() -> fired.add("stop"));
    }

    /** The agreement is kept by the settings store, a process singleton: the next test starts as a new install. */
    @After
    public void forgetSettings() {
        ReflectionHelpers.setStaticField(AdPreloader.class, "instance", null);
    }

    @Test
    public void startFlowShowsTheSplashPageAndReportsItsEnd() {
        AdSettings.getInstance().setAgreed(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        EventBus.getDefault().post(new LaunchOptions(false, true));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(StartFlowAdPageActivity.class.getName(), opened.getComponent().getClassName());

        // there is no ad to show here: the page reports the error and closes
        ActivityController<StartFlowAdPageActivity> page =
                Robolectric.buildActivity(StartFlowAdPageActivity.class, opened).setup();
        assertTrue(page.get().isFinishing());
        page.pause().stop().destroy();
        assertEquals(Arrays.asList("start", "error", "stop"), fired);
    }

    @Test
    public void aSecondLaunchWithinASecondClosesAtOnce() {
        ActivityController<StartFlowAdPageActivity> first =
                Robolectric.buildActivity(StartFlowAdPageActivity.class).setup();
        // it has taken the extras of its route all the same (here both are read under one hidden key)
        Intent extras = new Intent().putExtra(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), true);
        ActivityController<StartFlowAdPageActivity> second =
                Robolectric.buildActivity(StartFlowAdPageActivity.class, extras).create();
        assertTrue(second.get().isFinishing());
        assertTrue(second.get().addWidget);
        assertTrue(second.get().requestStoragePermission);

        // once the first page is gone, a new one opens again
        first.pause().stop().destroy();
        second.destroy();
        ActivityController<StartFlowAdPageActivity> third =
                Robolectric.buildActivity(StartFlowAdPageActivity.class).create();
        assertFalse(third.get().isFinishing());
        third.destroy();
    }
}
