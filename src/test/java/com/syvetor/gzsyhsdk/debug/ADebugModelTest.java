/*
 * Tests the debug tools the syh service supplies. The debug model has 4 items, and the first
 * item's view opens a DebugPanel. In that panel, the load item loads position 9001, and the feed
 * item opens FeedTestActivity, which puts one ad view in its container. Each started activity is
 * built from its recorded intent, because Robolectric doesn't launch it.
 */
package com.syvetor.gzsyhsdk.debug;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.debugtool.DebugPanel;
import com.syvetor.debugtool.model.DebugModel;
import com.syvetor.gzsyhsdk.AdServer;
import com.syvetor.gzsyhsdk.R;
import com.syvetor.gzsyhsdk.debug.activity.FeedTestActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ADebugModelTest {

    @Rule
    public final AdServer adServer = new AdServer();

    @Test
    public void feedToolLoadsAnAdAndItsTestPageShowsIt() {
        adServer.agreed();
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DebugModel model = ComponentManager.getInstance().getSyhService().getDebugModel();
        assertEquals(4, model.getItems().size());

        model.getItems().get(0).createView(activity).performClick();
        // The item starts the panel from the Application, not the activity, so the intent is read
        // from the app's shadow.
        Intent panelIntent = shadowOf(app).getNextStartedActivity();
        DebugPanel panel = Robolectric.buildActivity(DebugPanel.class, panelIntent).setup().get();
        // The panel's content holds a scroll view whose first child is the list of items.
        ViewGroup scroll = (ViewGroup) ((ViewGroup) panel.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup list = (ViewGroup) scroll.getChildAt(0);
        // the module's title, then its "load a position" and "open the feed page" items
        ViewGroup loadItem = (ViewGroup) list.getChildAt(1);
        ViewGroup feedItem = (ViewGroup) list.getChildAt(2);
        ((EditText) loadItem.getChildAt(1)).setText("9001");
        loadItem.getChildAt(2).performClick();
        // A toast marks that the load finished; nothing else about its result is checked.
        AdServer.await(() -> ShadowToast.getLatestToast() != null);

        ((EditText) feedItem.getChildAt(1)).setText("9001");
        feedItem.getChildAt(2).performClick();
        // The feed page is started from the panel, so its intent is read from the panel's shadow.
        Intent feedIntent = shadowOf(panel).getNextStartedActivity();
        FeedTestActivity page = Robolectric.buildActivity(FeedTestActivity.class, feedIntent).setup().get();
        FrameLayout container = page.findViewById(R.id.fl_ad_container);
        AdServer.await(() -> container.getChildCount() > 0);
        assertEquals(1, container.getChildCount());
    }
}
