/*
 * Receives a payment outcome as an integer paired with a string.
 */
package com.syvetor.basis.pay.wxpay;

import android.util.Pair;

/**
 * 支付结果的回调
 */
public interface PayResultCallback {

    void onResult(Pair<Integer, String> responseResult);
}
