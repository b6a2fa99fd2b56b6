/*
 * Starts the permission pages through their static entries and checks which callbacks fire and
 * that each page closes. The entries start pages from the application, so startedPage idles the
 * main looper, takes the recorded intent and builds the activity it names; tests clear recorded
 * starts first so only their own page is found. Callbacks write into results, so order and outcome
 * are checked together.
 */
package com.syvetor.step.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.syvetor.wallpager.ReviewLiveWallpaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The step part's permission pages, started through their static entries. The permission names
 * are hidden (the arrays are empty), so there is nothing to ask for: every check is granted.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionPagesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by the callbacks in the order they are called; each test gets a new list.
     */
    private final List<String> results = new ArrayList<>();

    private Activity startedPage() {
        // Lets any start that an entry posts to the main thread happen before the recorded intent
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // setup() runs the whole create-to-resume sequence, in which the page checks and reports.
        return Robolectric.buildActivity(classOf(intent), intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // The component's class name is loaded by name; a class that can't be found fails the
            // test.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void locationPageGrantsAndCloses() {
        shadowOf(app).clearNextStartedActivities();
        LocationPermissionActivity.checkPermission(true, new LocationPermissionActivity.LocationPermissionCallback() {
            @Override public void onGranted() { results.add("granted"); }
            @Override public void onDenied() { results.add("denied"); }
        });
        Activity page = startedPage();
        assertTrue(page instanceof LocationPermissionActivity);
        assertEquals(List.of("granted"), results);
        assertTrue(page.isFinishing());
    }

    @Test
    public void bodySensorsPermissionIsGrantedWithoutAPage() {
        shadowOf(app).clearNextStartedActivities();
        BodySensorsCheckPermissionActivity.requestBodySensorsPermission(new BodySensorsCheckPermissionActivity.BodySensorsPermissionCallback() {
            @Override public void onGranted() { results.add("granted"); }
            @Override public void onDenied() { results.add("denied"); }
        });
        assertEquals(List.of("granted"), results);
        // A granted check starts no page at all.
        assertNull(shadowOf(app).getNextStartedActivity());

        // a second request while the page is open: the page answers both callers
        BodySensorsCheckPermissionActivity.sPermissionCallback = new BodySensorsCheckPermissionActivity.BodySensorsPermissionCallback() {
            @Override public void onGranted() { results.add("first granted"); }
            @Override public void onDenied() { results.add("first denied"); }
        };
        BodySensorsCheckPermissionActivity.requestBodySensorsPermission(new BodySensorsCheckPermissionActivity.BodySensorsPermissionCallback() {
            @Override public void onGranted() { results.add("second granted"); }
            @Override public void onDenied() { results.add("second denied"); }
        });
        // Built without an intent, as the system would show the page.
        Activity page = Robolectric.buildActivity(BodySensorsCheckPermissionActivity.class).setup().get();
        // The callback already set is answered before the new caller's.
        assertEquals(List.of("granted", "first granted", "second granted"), results);
        assertTrue(page.isFinishing());

        // a page the system makes again after the app was killed has no callback: it only closes
        Activity recreated = Robolectric.buildActivity(BodySensorsCheckPermissionActivity.class).setup().get();
        // No callback is left, so the page just finishes.
        assertTrue(recreated.isFinishing());
    }

    @Test
    public void wallpaperPageOpensTheLiveWallpaperPickerAndReportsTheOutcome() {
        shadowOf(app).clearNextStartedActivities();
        WallPagerReviewCheckPermissionActivity.checkPermission(new WallPagerReviewCheckPermissionActivity.WallpaperPermissionCallback() {
            @Override public void onGranted() { results.add("granted"); }
            @Override public void onDenied() { results.add("denied"); }
        });
        Activity page = startedPage();
        // The page starts the picker for a result rather than with startActivity.
        ShadowActivity.IntentForResult picker = shadowOf(page).getNextStartedActivityForResult();
        ComponentName named = null;
        // Keeps the last extra's value whatever its key, so the check does not depend on the key's
        // name.
        for (String key : picker.intent.getExtras().keySet()) {
            named = picker.intent.getParcelableExtra(key);
        }
        // The picker is pointed at this app's own live wallpaper service.
        assertEquals(new ComponentName(app, ReviewLiveWallpaperService.class), named);

        // back from the picker: our wallpaper is not the current one (the wallpaper service's name is hidden)
        shadowOf(page).receiveResult(picker.intent, Activity.RESULT_OK, null);
        // A RESULT_OK from the picker still reports denied, since the outcome is judged by the
        // current wallpaper, not the result code.
        assertEquals(List.of("denied"), results);
        assertTrue(page.isFinishing());

        // a page the system makes again after the app was killed has no callback: the result only closes it
        Activity recreated = Robolectric.buildActivity(WallPagerReviewCheckPermissionActivity.class).setup().get();
        // The recreated page is sent the result of its own picker request.
        shadowOf(recreated).receiveResult(shadowOf(recreated).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertTrue(recreated.isFinishing());
    }
}
