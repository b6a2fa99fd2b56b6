/*
 * Drives PermissionRequestHelper through one request with a tip. The request starts
 * GZPermissionTipActivity with the tip text, and the test builds that page from the intent that
 * was started. It then checks the page's text view and the denied callback, cancels the tip, and
 * expects the page to be finishing.
 */
package com.syvetor.basis.permission.standard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.syvetor.basis.R;
import com.syvetor.basis.utils.AppProcess;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * 带提示页的权限申请：先打开提示页显示说明，申请有了结果后关掉提示页并回调
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionRequestHelperTest {

    @After
    public void uninstall() throws Exception {
        // Wipes stored settings and resets the singletons through AppProcess, so the next test in
        // the same JVM starts like a fresh install.
        AppProcess.uninstall();
    }

    @Test
    public void requestShowsTipPageThenReportsResult() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> results = new ArrayList<>();

        PermissionRequestHelper.getInstance().requestPermissionWithTip(app, "tip",
                () -> results.add("granted"), () -> results.add("denied"));
        // Idling the main looper runs what the request posted there, so the tip page has been
        // started before the next line looks it up.
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(GZPermissionTipActivity.class.getName(), started.getComponent().getClassName());
        // Robolectric only records the started intent. Building the activity from that intent is
        // what creates the tip page and its views, so its text can be read.
        GZPermissionTipActivity tipPage = Robolectric.buildActivity(GZPermissionTipActivity.class, started).setup().get();
        assertEquals("tip", ((TextView) tipPage.findViewById(R.id.text)).getText().toString());
        // 隐藏的权限名是 ""，清单里没有这项权限，申请即被拒绝（blankj 同时以空的已授予列表回调 onGranted）
        assertTrue(results.contains("denied"));

        PermissionRequestHelper.getInstance().cancelTip();
        assertTrue(tipPage.isFinishing());
    }
}
