package com.syvetor.yyw.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The two see-through hops: the splash hop runs the task it was started for, the yyw hop closes.
 */
@RunWith(RobolectricTestRunner.class)
public class TransitPagesTest {

    /**
     * The splash hop runs its task once it shows, and closes; a task still waiting when another hop
     * is asked for runs then.
     */
    @Test
    public void splashHopRunsItsTaskOnceShownAndCloses() {
        List<String> ran = new ArrayList<>();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ShowSplashScreenActivity.start(from, () -> ran.add("first"));
        ShowSplashScreenActivity.start(from, () -> ran.add("second"));
        assertEquals("first", String.join(",", ran));

        shadowOf(from).getNextStartedActivity();
        Intent hop = shadowOf(from).getNextStartedActivity();
        assertEquals(ShowSplashScreenActivity.class.getName(), hop.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(ShowSplashScreenActivity.class, hop).setup().get();
        assertTrue(page.isFinishing());
        assertEquals("first,second", String.join(",", ran));
    }

    @Test
    public void yywHopCloses() {
        Intent hop = new Intent().putExtra("type", "a");
        Activity page = Robolectric.buildActivity(YYWTransparentActivity.class, hop).setup().get();
        assertTrue(page.isFinishing());
    }
}
