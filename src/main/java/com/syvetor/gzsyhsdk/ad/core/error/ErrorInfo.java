/*
 * Carries an integer code and a message through ad load and show callbacks. createDefault builds
 * the success value, code 200 with an empty message, which the chain loader reports on a
 * successful load.
 */
package com.syvetor.gzsyhsdk.ad.core.error;

import com.syvetor.vipgift.StringDecryptor;

public class ErrorInfo {
    private int code;
    private String message;

    public static ErrorInfo createDefault() {
        ErrorInfo errorInfo = new ErrorInfo();
        errorInfo.setCode(200);
        errorInfo.setMessage("");
        return errorInfo;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return StringDecryptor.decrypt(new byte[]{},
                new byte[]{}) + code
                + StringDecryptor.decrypt(new byte[]{},
                new byte[]{}) + message + "'}";
    }

    /**
     * Leaves code at 0 and message null until the setters are called.
     */
    public ErrorInfo() {
    }

    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
