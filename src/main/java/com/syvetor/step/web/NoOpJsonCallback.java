/*
 * Provides one shared JsonResultCallback whose onResult ignores every result passed to it.
 */
package com.syvetor.step.web;

import com.syvetor.basis.componentprovider.web.callback.JsonResultCallback;

import org.json.JSONObject;

/**
 *无执行的JSON回调
 */
public class NoOpJsonCallback implements JsonResultCallback {

    public static NoOpJsonCallback getInstance() {
        return NoOpJsonCallback.SingletonHolder.INSTANCE;
    }

    private NoOpJsonCallback(){}
    @Override
    public void onResult(JSONObject result) {
    }


    /**
     * The holder class loads only on the first getInstance call, so the instance is created lazily
     * and once.
     */
    private static class SingletonHolder {
        private static final NoOpJsonCallback INSTANCE = new NoOpJsonCallback();
    }
}
