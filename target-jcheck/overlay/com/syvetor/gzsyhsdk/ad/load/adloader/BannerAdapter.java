package com.syvetor.gzsyhsdk.ad.load.adloader;
public class BannerAdapter {
}
