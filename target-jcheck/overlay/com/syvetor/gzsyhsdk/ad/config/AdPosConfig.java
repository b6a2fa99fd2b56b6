package com.syvetor.gzsyhsdk.ad.config;
public class AdPosConfig {
}
