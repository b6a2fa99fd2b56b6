package com.syvetor.basis.wx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Pair;

import com.blankj.utilcode.util.Utils;
import com.syvetor.basis.pay.wxpay.WxPayManager;
import com.syvetor.main.LaunchActivity;
import com.syvetor.vipgift.StringDecryptor;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The WeChat callback page of the app (main's wxapi.WXEntryActivity) over the Umeng/WeChat stand-ins:
 * it closes at once, and WeChat's answer to a business-view request goes to the waiting pay callback.
 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void businessViewAnswerGoesToWaitingCallbackAndReopensApp() {
        // the start hands blankj the Application once per process; this test's one reopens the app
        Utils.init(RuntimeEnvironment.getApplication());
        List<Pair<Integer, String>> results = new ArrayList<>();
        WxPayManager.getInstance().setCallback(results::add);

        WXEntryActivity page = Robolectric.buildActivity(com.syvetor.main.wxapi.WXEntryActivity.class).create().get();
        assertTrue("nothing to hand on: the page closes", page.isFinishing());
        assertNull(WXEntryActivity.instance);

        // WeChat answers with the business type WxPayHelper.launchBusinessView asked for
        WXOpenBusinessView.Resp resp = new WXOpenBusinessView.Resp();
        resp.businessType = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        resp.extMsg = "{}";
        long before = System.currentTimeMillis();
        page.onResp(resp);

        assertEquals(1, results.size());
        assertEquals("{}", results.get(0).second);
        assertNull("the callback is used once", WxPayManager.getInstance().getCallback());
        assertTrue("ForegroundMonitor sees the answer's time", WXEntryActivity.lastRespTime >= before);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), next.getComponent().getClassName());
    }
}
