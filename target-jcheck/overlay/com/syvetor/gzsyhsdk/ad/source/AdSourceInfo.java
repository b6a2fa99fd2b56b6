package com.syvetor.gzsyhsdk.ad.source;
public class AdSourceInfo {
}
