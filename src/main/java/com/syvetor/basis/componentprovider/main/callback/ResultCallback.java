/*
 * Its only method, onResult, takes no argument and returns nothing, so no result value is passed.
 */
package com.syvetor.basis.componentprovider.main.callback;

/**
 * 返回结果回调
 */
public interface ResultCallback {

    void onResult();

}
