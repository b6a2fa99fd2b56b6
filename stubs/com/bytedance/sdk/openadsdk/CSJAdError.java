// Stand-in for the Pangle (CSJ) ad SDK's CSJAdError, which can't run here: the SDK is not in the
// project. An error code and message, as the stand-in loaders report them.
package com.bytedance.sdk.openadsdk;

public class CSJAdError {

    private final int code;
    private final String msg;

    CSJAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
