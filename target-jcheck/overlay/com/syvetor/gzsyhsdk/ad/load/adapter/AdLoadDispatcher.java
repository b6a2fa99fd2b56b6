package com.syvetor.gzsyhsdk.ad.load.adapter;
public class AdLoadDispatcher {
}
