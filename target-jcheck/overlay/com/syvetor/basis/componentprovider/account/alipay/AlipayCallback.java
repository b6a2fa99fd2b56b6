package com.syvetor.basis.componentprovider.account.alipay;
public class AlipayCallback {
}
