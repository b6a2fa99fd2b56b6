/*
 * Delivers either a raw string or an AppConfig object to an implementer, each through its own
 * method.
 */
package com.syvetor.basis.componentprovider.main.callback;

import com.syvetor.basis.componentprovider.main.callback2.AppConfig;

/**
 * 提供一般数据的获取或监听回调
 */
public interface DataCallback {

    void onData(String data);

    void onConfig(AppConfig config);
}
