/*
 * ARouter service that records the current URL and creates WebBridge instances.
 */
package com.syvetor.basis.componentprovider.web;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 描述：网页业务模块提供的服务
 */
public interface IWebBusinessService extends IProvider {

    void setCurrentUrl(String url);

    WebBridge createWebInterface();
}
