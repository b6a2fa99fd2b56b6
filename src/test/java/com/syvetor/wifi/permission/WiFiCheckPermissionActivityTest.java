package com.syvetor.wifi.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The Wi-Fi location permission request. The permission names are hidden (the array is empty), so
 * the request is allowed at once, without opening the page.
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
    }
}
