package com.syvetor.basis.pay.wxpay;
public class WxPayManager {
}
