/*
 * Immutable code-and-message pair, fixed in the constructor and only read afterwards; AdErrorInfo
 * and AdError build on it.
 */
package com.syvetor.basis.componentprovider.syh.bean;

/**
 * 描述：错误码与错误信息
 */
public class ErrorInfo {
    private final int code;
    private final String message;

    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
