package com.syvetor.gzsyhsdk.ad.cache;
public class ShowCountStore {
}
