// Stand-in for the TBSyveTor ad aggregator SDK's TBSyveTorError, which can't run here: the SDK is not in
// the project. The app uses it as an enum (name()) with a code and a message, and looks constants up by
// code. The stand-in ads never fail to load; the one constant is what they report when asked to show
// an ad that is not ready.
package com.syvetor.hhbt.sdk;

public enum TBSyveTorError {

    UNKNOWN(-1, "unknown error");

    private final int errorCode;
    private final String message;

    TBSyveTorError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public static TBSyveTorError getSGSyveTorAdError(int errorCode) {
        for (TBSyveTorError error : values()) {
            if (error.errorCode == errorCode) {
                return error;
            }
        }
        return UNKNOWN;
    }
}
