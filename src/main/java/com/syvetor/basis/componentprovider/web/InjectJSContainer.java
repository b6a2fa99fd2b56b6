package com.syvetor.basis.componentprovider.web;

/**
 * 描述：承载 JS 桥的网页容器
 */
public interface InjectJSContainer {
}
