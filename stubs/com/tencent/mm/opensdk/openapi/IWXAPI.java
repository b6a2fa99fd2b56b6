// Stand-in for the WeChat OpenSDK's IWXAPI, which can't run here: the served AAR
// (com.tencent.mm.opensdk:wechat-sdk-android) fails a desktop JVM's bytecode verifier, and there is
// no WeChat app to talk to. WXAPIFactory hands out an IWXAPI that answers "WeChat isn't installed".
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {

    /** Registers the app id with WeChat; false when WeChat isn't there. */
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    /** The API level of the installed WeChat; 0 when WeChat isn't installed. */
    int getWXAppSupportAPI();

    /** Sends a request to WeChat; false when it could not be sent. */
    boolean sendReq(BaseReq req);
}
