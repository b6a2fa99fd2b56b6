// Stand-in for the WeChat OpenSDK's BaseReq (see openapi/IWXAPI): the base of a request to WeChat.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
