package com.syvetor.wifi.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The Wi-Fi location permission request. The permission names are hidden (the array is empty), so
 * the request is allowed at once, without opening the page, and an open page allows at once too.
 */
@RunWith(RobolectricTestRunner.class)
public class WiFiCheckPermissionActivityTest {

    @Test
    public void locationRequestIsAllowed() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearNextStartedActivities();
        List<String> results = new ArrayList<>();
        WiFiCheckPermissionActivity.requestLocationPermission(new CheckPermissionBaseActivity.PermissionCallback() {
            @Override public void onAllowed() { results.add("allowed"); }
            @Override public void onRejected() { results.add("rejected"); }
        });
        assertEquals(List.of("allowed"), results);
        assertNull(shadowOf(app).getNextStartedActivity());

        // a second request while the page is open: the page answers both callers
        CheckPermissionBaseActivity.sPermissionCallback = new CheckPermissionBaseActivity.PermissionCallback() {
            @Override public void onAllowed() { results.add("first allowed"); }
            @Override public void onRejected() { results.add("first rejected"); }
        };
        WiFiCheckPermissionActivity.requestLocationPermission(new CheckPermissionBaseActivity.PermissionCallback() {
            @Override public void onAllowed() { results.add("second allowed"); }
            @Override public void onRejected() { results.add("second rejected"); }
        });
        Intent intent = new Intent(app, WiFiCheckPermissionActivity.class)
                .putExtra(CheckPermissionBaseActivity.REQUEST_PERMISSION_TYPE, CheckPermissionBaseActivity.PermissionRequestType.PERMISSION_LOCATION);
        Activity page = Robolectric.buildActivity(WiFiCheckPermissionActivity.class, intent).setup().get();
        assertEquals(List.of("allowed", "first allowed", "second allowed"), results);
        assertTrue(page.isFinishing());

        // a page the system makes again after the app was killed has no callback: it only closes
        Activity recreated = Robolectric.buildActivity(WiFiCheckPermissionActivity.class, intent).setup().get();
        assertTrue(recreated.isFinishing());
    }
}
