/*
 * Exercises WxPayHelper without WeChat installed, and its mapping of WeChat answers. Launching pay
 * or the business view must answer UNKNOWN at once and leave no callback waiting in WxPayManager.
 * parseWxResp and parseBusinessViewResp turn error codes and extMsg into a status and message
 * pair.
 */
package com.syvetor.basis.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.Pair;

import com.syvetor.basis.pay.wxpay.WxPayManager;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * WeChat Pay and the business view over the WeChat stand-in, which answers "not installed".
 */
@RunWith(RobolectricTestRunner.class)
public class WxPayHelperTest {

    @Test
    public void payAndBusinessViewAnswerUnknownWithoutWeChat() {
        List<Pair<Integer, String>> results = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WxPayParams params = new WxPayParams();
        params.appId = "wx-app";
        // The answer arrives during the call itself: results holds it on the next line without the
        // looper being run.
        WxPayHelper.launchWxPay(activity, params, results::add);
        assertEquals(1, results.size());
        assertEquals(WxPayEvent.PayStatus.UNKNOWN, (int) results.get(0).first);
        assertNull("no callback left waiting", WxPayManager.getInstance().getCallback());
        assertTrue("the user is told", ShadowToast.shownToastCount() > 0);

        WxAppInfo app = new WxAppInfo();
        app.appId = "mini-app";
        app.extra = "order";
        // The same list collects the second answer, so this one is checked at index 1.
        WxPayHelper.launchBusinessView(app, results::add);
        assertEquals(2, results.size());
        assertEquals(WxPayEvent.PayStatus.UNKNOWN, (int) results.get(1).first);
        assertNull(WxPayManager.getInstance().getCallback());
    }

    @Test
    public void answersMapToPayStatus() {
        // errCode 0, -1 and -2 map to SUCCESS, FAIL and CANCEL. Any other code, such as -5 here,
        // gives UNKNOWN and carries errStr as the message.
        assertEquals(WxPayEvent.PayStatus.SUCCESS, (int) WxPayHelper.parseWxResp(payResp(0, null)).first);
        assertEquals(WxPayEvent.PayStatus.FAIL, (int) WxPayHelper.parseWxResp(payResp(-1, null)).first);
        assertEquals(WxPayEvent.PayStatus.CANCEL, (int) WxPayHelper.parseWxResp(payResp(-2, null)).first);
        Pair<Integer, String> other = WxPayHelper.parseWxResp(payResp(-5, "unsupported"));
        assertEquals(WxPayEvent.PayStatus.UNKNOWN, (int) other.first);
        assertEquals("unsupported", other.second);

        // Its errCode stays 0, which would read as SUCCESS for a pay answer. Because its type is
        // not pay, parseWxResp gives UNKNOWN instead.
        WXOpenBusinessView.Resp notPay = new WXOpenBusinessView.Resp();
        assertEquals("not a pay answer", WxPayEvent.PayStatus.UNKNOWN, (int) WxPayHelper.parseWxResp(notPay).first);

        WXOpenBusinessView.Resp unreadable = new WXOpenBusinessView.Resp();
        unreadable.extMsg = "not json";
        // An extMsg that is not JSON makes parseBusinessViewResp fall back to UNKNOWN and hand
        // back the raw text as the message.
        Pair<Integer, String> view = WxPayHelper.parseBusinessViewResp(unreadable);
        assertEquals(WxPayEvent.PayStatus.UNKNOWN, (int) view.first);
        assertEquals("not json", view.second);
    }

    /**
     * Builds a pay answer by overriding getType to return COMMAND_PAY_BY_WX, since BaseResp leaves
     * the type to subclasses.
     */
    private static BaseResp payResp(int errCode, String errStr) {
        BaseResp resp = new BaseResp() {
            @Override
            public int getType() {
                return ConstantsAPI.COMMAND_PAY_BY_WX;
            }
        };
        resp.errCode = errCode;
        resp.errStr = errStr;
        return resp;
    }
}
