/*
 * Posted on EventBus by WxPayHelper.postPayResult, with resultCode set to a PayStatus value and
 * errorMsg to the result text.
 */
package com.syvetor.basis.wxapi;

import com.syvetor.basis.message.Message2;

public class WxPayEvent extends Message2 {
    public String errorMsg;
    public String extra;
    public int resultCode;
    public interface PayStatus {
        int SUCCESS = 0;
        int CANCEL = 1;
        int FAIL = 2;
        int UNKNOWN = 3;
    }
}
