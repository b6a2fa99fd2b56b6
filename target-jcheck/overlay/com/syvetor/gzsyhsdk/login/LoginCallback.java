package com.syvetor.gzsyhsdk.login;
public class LoginCallback {
}
