package com.syvetor.main;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Starts the program as Android would: the Application from the manifest, then the launcher
 * activity, agreeing to the privacy dialog of a first start, then each activity it starts after the
 * splash, and prints what the one left showing shows.
 * The README's start command runs this class alone.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherLeadsToMainActivity() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        Activity shown = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertNotNull("first start asks for the privacy agreement", privacy);
        privacy.findViewById(R.id.agree).performClick();
        shown = showing(follow(new ArrayList<>(Collections.singletonList(shown))));
        System.out.println("Showing: " + shown.getClass().getName());
        print(shown.getWindow().getDecorView(), "  ");
        assertTrue(shown instanceof MainActivity);
        assertNotNull(shown.findViewById(R.id.main_container));
    }

    /**
     * Builds each activity of the app that the started ones start, in turn, into started; gives
     * started. Pages of other apps (the system's wallpaper chooser) are not followed.
     */
    static List<Activity> follow(List<Activity> started) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        for (int i = 0; i < started.size(); i++) {
            Intent next;
            while ((next = shadowOf(started.get(i)).getNextStartedActivity()) != null) {
                if (next.getComponent() == null) {
                    continue;
                }
                started.add(Robolectric.buildActivity(classOf(next), next).setup().get());
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            }
        }
        return started;
    }

    /** The activity showing: the last one still open. */
    static Activity showing(List<Activity> started) {
        Activity shown = started.get(0);
        for (Activity activity : started) {
            if (!activity.isFinishing()) {
                shown = activity;
            }
        }
        return shown;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                // an id made in code has no name
            }
        }
        if (view instanceof TextView) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
