// Stand-in for Umeng Share's WXCallbackActivity (not served here): the activity WeChat opens to hand
// back a response. WeChat isn't installed here (see com.tencent.mm.opensdk.openapi.IWXAPI), so
// nothing comes to hand on: the activity closes once it is created, and on any response.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXCallbackActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        finish();
    }
}
