/*
 * Drives the two permission pages the way the program opens them: a static checkPermission call
 * registers a callback and starts the page through the application. The start helper then checks
 * which page was started and builds it. The test plays the system page's return by handing the
 * page a result. The results list records each callback as a label in call order, so the whole
 * sequence is compared as one comma-joined string.
 */
package com.syvetor.yyw.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.syvetor.yyw.wallpager.Live1WallpaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * The "draw over other apps" page and the live-wallpaper page: each opens the system page and
 * reports back when it returns.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionPagesTest {

    /**
     * JUnit makes a new instance for each test, so the list starts empty in each one; the overlay
     * test also clears it before each of its two rounds.
     */
    private final List<String> results = new ArrayList<>();

    /** Returning from the system's overlay page reports granted or denied as the setting is. */
    @Test
    public void overlayPageReportsTheSettingItReturnsTo() {
        // Two rounds, granted and then denied; each round registers a new callback, so a report
        // from the first round can't be mistaken for one from the second.
        for (boolean granted : new boolean[]{true, false}) {
            results.clear();
            CanDrawOverlaysPermissionActivity.checkPermission(new CanDrawOverlaysPermissionActivity.OverlayPermissionCallback() {
                @Override
                public void onGranted() {
                    results.add("granted");
                }

                @Override
                public void onDenied() {
                    results.add("denied");
                }
            });
            // Must follow checkPermission, which started the page: start() takes that started
            // intent and fails if none is queued.
            Activity page = start(CanDrawOverlaysPermissionActivity.class);
            Intent settings = shadowOf(page).getNextStartedActivityForResult().intent;
            // Set after the page opened the system page and before its result comes back, so the
            // report follows the setting at return time: with false, the only label is "denied".
            ShadowSettings.setCanDrawOverlays(granted);
            shadowOf(page).receiveResult(settings, Activity.RESULT_OK, null);
            assertTrue(page.isFinishing());
            assertEquals(granted ? "granted" : "denied", String.join(",", results));
        }

        // a page the system makes again after the app was killed has no callback: the result only closes it
        Activity recreated = Robolectric.buildActivity(CanDrawOverlaysPermissionActivity.class).setup().get();
        // Replies with the same intent the recreated page started for a result, which shows that
        // even a page without a callback opens the system page.
        shadowOf(recreated).receiveResult(shadowOf(recreated).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertTrue(recreated.isFinishing());
    }

    /**
     * The wallpaper page opens the live-wallpaper chooser for the app's wallpaper service; when the
     * chooser returns without that wallpaper set, the page closes and reports denied.
     */
    @Test
    public void wallpaperPageOpensTheChooserAndReportsWhenItReturns() {
        WallPagerCheckPermissionActivity.checkPermission(false, new WallPagerCheckPermissionActivity.WallpaperPermissionCallback() {
            @Override
            public void onResumed() {
                results.add("resumed");
            }

            @Override
            public void onCreateFinished() {
                results.add("chooser opened");
            }

            @Override
            public void onGranted() {
                results.add("granted");
            }

            @Override
            public void onDenied() {
                results.add("denied");
            }

            @Override
            public void onBeforeFinish() {
                results.add("closing");
            }

            @Override
            public void onLiveWallpaperSet() {
                results.add("opening chooser");
            }
        });
        Activity page = start(WallPagerCheckPermissionActivity.class);
        Intent chooser = shadowOf(page).getNextStartedActivityForResult().intent;
        boolean namesOurService = false;
        // No particular extra key is assumed: any ComponentName extra that names the app's
        // wallpaper service passes, and |= keeps the match once one is found.
        for (String key : chooser.getExtras().keySet()) {
            Object value = chooser.getExtras().get(key);
            namesOurService |= value instanceof ComponentName
                    && ((ComponentName) value).getClassName().equals(Live1WallpaperService.class.getName());
        }
        assertTrue(namesOurService);
        // RESULT_CANCELED with no wallpaper set plays a chooser that was left without choosing.
        shadowOf(page).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        // Runs what the page posted to the main Looper, so the reports made after the result are
        // recorded before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        // The expected order puts both chooser reports before onResumed, and onBeforeFinish before
        // onDenied; if the page reorders its calls, this check fails.
        assertEquals("opening chooser,chooser opened,resumed,closing,denied", String.join(",", results));
    }

    /**
     * Each call takes the next activity the application started, so it must come after the call
     * that starts pageClass; setup() then takes the page through create, start and resume with
     * that intent.
     */
    private static Activity start(Class<? extends Activity> pageClass) {
        Application app = RuntimeEnvironment.getApplication();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(pageClass.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(pageClass, started).setup().get();
    }
}
