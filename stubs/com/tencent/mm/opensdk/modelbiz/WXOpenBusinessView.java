// Stand-in for the WeChat OpenSDK's WXOpenBusinessView (see openapi/IWXAPI): the request that opens a
// WeChat business view and its response. The stand-in IWXAPI never sends the request.
package com.tencent.mm.opensdk.modelbiz;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public final class WXOpenBusinessView {

    private static final int COMMAND_OPEN_BUSINESS_VIEW = 26;

    private WXOpenBusinessView() {
    }

    public static final class Req extends BaseReq {
        public String businessType;
        public String query;
    }

    public static final class Resp extends BaseResp {
        public String businessType;
        public String extMsg;

        @Override
        public int getType() {
            return COMMAND_OPEN_BUSINESS_VIEW;
        }
    }
}
