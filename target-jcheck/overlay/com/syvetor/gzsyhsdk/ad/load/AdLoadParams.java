package com.syvetor.gzsyhsdk.ad.load;
public class AdLoadParams {
}
