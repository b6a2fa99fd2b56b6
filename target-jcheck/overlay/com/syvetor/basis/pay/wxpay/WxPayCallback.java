package com.syvetor.basis.pay.wxpay;
public class WxPayCallback {
}
