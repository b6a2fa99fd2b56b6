/*
 * Single-method callback that receives a JSONObject result.
 */
package com.syvetor.basis.componentprovider.web.callback;

import org.json.JSONObject;

/**
 * 描述：网页 JSON 数据的回调
 */
public interface JsonCallback {
    void onResult(JSONObject result);
}
