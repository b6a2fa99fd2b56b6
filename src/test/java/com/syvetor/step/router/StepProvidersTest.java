/*
 * Reaches the step part's main and yyw business services through ComponentManager, checks their
 * types, and drives what they do. The main service opens MustCheckPermissionActivity, reports its
 * LoadingStage steps, and on onMainReady posts a sticky MessageTags event. The yyw service, given
 * a null action, posts push info and opens the app's store page.
 */
package com.syvetor.step.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.syvetor.basis.ad.PushInfoHolder;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.componentprovider.main.IMainBusinessService;
import com.syvetor.basis.componentprovider.main.callback.LoadingStage;
import com.syvetor.basis.componentprovider.yyw.IYYWBusinessService;
import com.syvetor.basis.message.MessageTags;
import com.syvetor.step.permission.MustCheckPermissionActivity;
import com.syvetor.step.yyw.CDYYWBusinessService;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The step part's main and yyw business providers, as the program reaches them through
 * ComponentManager (the web one is in QuanWebViewTest).
 */
@RunWith(RobolectricTestRunner.class)
public class StepProvidersTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void mainServiceAsksForThePermissionsThenTellsTheMainPageItIsReady() {
        IMainBusinessService main = ComponentManager.getInstance().getMainService();
        assertTrue(main instanceof StepMainBusinessService);
        assertTrue(main.isSplashEnabled());
        // Clears earlier recorded starts so the next recorded intent is the permission page.
        shadowOf(app).clearNextStartedActivities();
        List<String> stages = new ArrayList<>();
        main.requestPermissions(new LoadingStage() {
            @Override public void onStart() { stages.add("start"); }
            @Override public void onReady() { stages.add("ready"); }
            @Override public void onFinish() { stages.add("finish"); }
            @Override public void onRetry() { stages.add("retry"); }
        });
        // The page is started through the main looper, so it is idled before the intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(MustCheckPermissionActivity.class.getName(), page.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(MustCheckPermissionActivity.class, page).setup().get();
        // Only retry then ready are reported; start and finish never are in this run.
        assertEquals(List.of("retry", "ready"), stages);
        assertTrue(shown.isFinishing());

        // Removes any event left over, so a sticky event found afterwards must come from
        // onMainReady.
        EventBus.getDefault().removeStickyEvent(MessageTags.class);
        main.onMainReady(shown);
        shadowOf(Looper.getMainLooper()).idle();
        // removeStickyEvent returns the removed event, non-null only if one was posted.
        assertNotNull(EventBus.getDefault().removeStickyEvent(MessageTags.class));
    }

    @Test
    public void yywBusinessServiceSendsAUserNotLoggedInToTheStore() {
        IYYWBusinessService business = ComponentManager.getInstance().getYYWBusinessService();
        assertTrue(business instanceof CDYYWBusinessService);
        Robolectric.buildActivity(Activity.class).setup();
        shadowOf(app).clearNextStartedActivities();
        // Empties the holder so the check below sees only info posted by this call.
        PushInfoHolder.getInstance().takePushInfo();

        assertTrue(business.isActionHandled(null));
        assertNotNull("push info posted", PushInfoHolder.getInstance().takePushInfo());
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store intent names this app's package in a market details URI.
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
    }
}
