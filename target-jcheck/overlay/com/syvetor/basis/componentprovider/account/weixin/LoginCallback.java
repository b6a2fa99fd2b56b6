package com.syvetor.basis.componentprovider.account.weixin;
public class LoginCallback {
}
