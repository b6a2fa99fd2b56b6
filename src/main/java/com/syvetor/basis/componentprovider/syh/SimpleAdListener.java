package com.syvetor.basis.componentprovider.syh;

/**
 * 描述：只关心部分事件时使用的广告监听
 */
public class SimpleAdListener extends AdInfo2 {
}
