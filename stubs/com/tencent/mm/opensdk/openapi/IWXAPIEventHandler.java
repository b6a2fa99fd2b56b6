// Stand-in for the WeChat OpenSDK's IWXAPIEventHandler (see IWXAPI): the receiver of WeChat's
// responses. Here no response ever comes, as WeChat isn't installed.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {

    void onResp(BaseResp resp);
}
