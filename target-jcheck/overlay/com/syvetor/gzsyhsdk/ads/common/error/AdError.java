package com.syvetor.gzsyhsdk.ads.common.error;
public class AdError {
}
