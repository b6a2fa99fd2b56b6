package com.syvetor.basis.componentprovider.account.other;
public class LoginCallback {
}
