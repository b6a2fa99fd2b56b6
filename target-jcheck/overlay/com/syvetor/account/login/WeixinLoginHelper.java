package com.syvetor.account.login;
public class WeixinLoginHelper {
}
