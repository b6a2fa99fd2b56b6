package com.syvetor.gzsyhsdk.callback;
public class PrivacyCallback {
}
