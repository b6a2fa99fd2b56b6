package com.syvetor.wifi.review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.exception.HandlerException;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.syvetor.basis.widget.SuperCommonActionbar;
import com.syvetor.step.R;
import com.syvetor.vipgift.StringDecryptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;


/**
 * The Wi-Fi signal boost fragment, got through its route. Its own host page
 * (WiFiReviewSignalPlusActivity) asks ARouter for it under a hidden path and can't start, so a plain
 * page hosts it here.
 */
@RunWith(RobolectricTestRunner.class)
public class WiFiReviewSignalPlusFragmentTest {

    @Test
    public void showsTheScoreAndTheNetworkAndEndsWithTheSuccessDialog() {
        // the network state as NetworkUtils reads it, from the app it was set up with
        Application app = Utils.getApp();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = connectivity.getActiveNetworkInfo();
        assertFalse(mobile.getType() == ConnectivityManager.TYPE_WIFI);

        WiFiReviewSignalPlusFragment fragment = (WiFiReviewSignalPlusFragment) ARouter.getInstance()
                .build("/step/wifi/WiFiReviewSignalPlusFragment").navigation();
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        View root = fragment.requireView();
        int score = Integer.parseInt(((TextView) root.findViewById(R.id.tv_score)).getText().toString());
        assertTrue(score >= 30 && score < 50);
        assertEquals(View.VISIBLE, root.findViewById(R.id.signal_plus_no_wifi).getVisibility());
        assertEquals(View.INVISIBLE, root.findViewById(R.id.rl_top).getVisibility());

        // back on the page once Wi-Fi is up: it names the network and shows the score
        WifiInfo home = ShadowWifiInfo.newInstance();
        shadowOf(home).setSSID("Home");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(home);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        host.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Home", ((TextView) root.findViewById(R.id.tv_wifi_name)).getText().toString());
        assertEquals(View.INVISIBLE, root.findViewById(R.id.signal_plus_no_wifi).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.rl_top).getVisibility());

        // Wi-Fi goes down again: the page shows it has none
        shadowOf(connectivity).setActiveNetworkInfo(mobile);
        host.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, root.findViewById(R.id.signal_plus_no_wifi).getVisibility());

        // the detect list reports the end of its scan (its items are hidden strings: the list is empty)
        fragment.onDetectFinished();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SignalPlusSuccessDialog);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_confirm_btn).performClick();
        assertFalse(dialog.isShowing());
        host.pause().stop().destroy();
    }

    /**
     * Both pages take the extras of their routes, under the keys their injectors read (a hidden
     * string). The page asks ARouter for its fragment under a hidden path after that, and is refused.
     */
    @Test
    public void bothPagesTakeTheExtrasOfTheirRoutes() {
        String key = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/step/wifi/WiFiReviewSignalPlusActivity").withString(key, "Home").navigation(app);
        Intent opened = shadowOf(app).getNextStartedActivity();
        ActivityController<WiFiReviewSignalPlusActivity> page =
                Robolectric.buildActivity(WiFiReviewSignalPlusActivity.class, opened);
        assertThrows(HandlerException.class, page::create);
        assertEquals("Home", page.get().mCurWiFiName);

        WiFiReviewSignalPlusFragment fragment = (WiFiReviewSignalPlusFragment) ARouter.getInstance()
                .build("/step/wifi/WiFiReviewSignalPlusFragment").withBoolean(key, true).navigation();
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        SuperCommonActionbar titleBar = fragment.requireView().findViewById(R.id.title_bar);
        assertEquals(View.VISIBLE, titleBar.getBackButton().getVisibility());
        host.pause().stop().destroy();
    }
}
