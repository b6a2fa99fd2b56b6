package com.syvetor.main.view;

/**
 * 描述：发给开屏视图 SplashScreen 的事件（不带数据）
 */
public class SplashViewEvent {
}
