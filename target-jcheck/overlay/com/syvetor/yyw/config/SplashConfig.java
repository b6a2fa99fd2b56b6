package com.syvetor.yyw.config;
public class SplashConfig {
}
