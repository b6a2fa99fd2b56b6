/*
 * Opens the second step debug page the way a menu page would: the static start helper's intent is
 * taken from the menu activity's shadow, since Robolectric records started activities instead of
 * launching them, and the page is built from it. The fragment in fl_container must then hold
 * exactly one view, a ReviewSurfaceView.
 */
package com.syvetor.step.consts.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.syvetor.step.R;
import com.syvetor.step.main.StepMain1Fragment;
import com.syvetor.wallpager.ReviewSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The second step debug page: StepMain1Fragment previews the review wallpaper's surface.
 */
@RunWith(RobolectricTestRunner.class)
public class StepDebugInformation2ActivityTest {

    @Test
    public void pageShowsTheWallpaperPreview() {
        Activity menu = Robolectric.buildActivity(Activity.class).setup().get();
        StepDebugInformation2Activity.start(menu);
        Intent intent = shadowOf(menu).getNextStartedActivity();
        StepDebugInformation2Activity page = Robolectric.buildActivity(StepDebugInformation2Activity.class, intent).setup().get();
        // Runs posted main-thread work, such as pending fragment transactions, before the fragment
        // is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        StepMain1Fragment fragment = (StepMain1Fragment) page.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        ViewGroup container = (ViewGroup) fragment.requireView();
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof ReviewSurfaceView);
    }
}
