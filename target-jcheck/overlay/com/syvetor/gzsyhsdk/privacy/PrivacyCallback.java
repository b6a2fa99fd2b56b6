package com.syvetor.gzsyhsdk.privacy;
public class PrivacyCallback {
}
