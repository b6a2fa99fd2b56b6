/*
 * Base WeChat callback activity that keeps a static reference to the live instance. For responses
 * that OrientationFixer reports as successful, handling is deferred by one second on the main
 * thread. Every response goes to the parent handler and is then checked for one business-view
 * type. That type's result goes to the pending WxPayManager callback before the app is brought
 * back to the foreground.
 */
package com.syvetor.basis.wx;

import android.os.Bundle;
import android.util.Pair;

import com.blankj.utilcode.util.AppUtils;
import com.syvetor.basis.orientation.OrientationFixer;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.threads.ThreadUtils2;
import com.syvetor.basis.pay.wxpay.WxPayManager;
import com.syvetor.basis.wxapi.WxPayHelper;
import com.syvetor.vipgift.StringDecryptor;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public abstract class WXEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler {

    public static WXEntryActivity instance;
    public static long lastRespTime = 0;

    @Override
    public void finish() {
        // Cleared here so the static field does not point at a finished activity.
        instance = null;
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The instance is set and the orientation fixed before super.onCreate runs.
        instance = this;
        OrientationFixer.fixOrientation(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResp(BaseResp resp) {
        if (OrientationFixer.isRespSuccess(resp)) {
            // 延迟 1000ms 再处理回调
            ThreadUtils2.postMainDelayed(() -> dispatchResp(resp), 1000L);
        } else {
            // Other responses are handled at once, and unlike the delayed path, any exception here
            // propagates.
            super.onResp(resp);
            handleBusinessResp(resp);
        }
    }

    private void dispatchResp(BaseResp resp) {
        try {
            // Exceptions from the parent or from business handling are swallowed, so the delayed
            // task cannot throw on the main thread.
            super.onResp(resp);
            handleBusinessResp(resp);
        } catch (Exception e) {
            // ignore 父类可能出错
        }
    }

    private void handleBusinessResp(BaseResp resp) {
        if (resp instanceof WXOpenBusinessView.Resp){
            WXOpenBusinessView.Resp r = (WXOpenBusinessView.Resp)resp;
            if(r.businessType.equals(StringDecryptor.decrypt(new byte[]{},new byte[]{}))){
                lastRespTime = System.currentTimeMillis();
                // The callback is cleared after one delivery so a repeated response does not
                // report the same result twice.
                if (WxPayManager.getInstance().getCallback() != null) {
                    Pair<Integer, String> res = WxPayHelper.parseBusinessViewResp(r);
                    WxPayManager.getInstance().getCallback().onResult(res);
                    WxPayManager.getInstance().setCallback(null);
                }

                // Relaunches this app by its own package name whether or not a callback was
                // waiting.
                AppUtils.launchApp(AppUtils.getAppPackageName());
            }
        }
    }
}
