// Stand-in for the WeChat OpenSDK's BaseResp (see openapi/IWXAPI): a response from WeChat, with its
// error code (0 ok, -1 failed, -2 the user cancelled), its error text and its command type.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {

    public int errCode;

    public String errStr;

    /** The command this answers, one of ConstantsAPI's COMMAND_ values. */
    public abstract int getType();
}
