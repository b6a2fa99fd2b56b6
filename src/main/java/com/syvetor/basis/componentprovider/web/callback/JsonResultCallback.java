package com.syvetor.basis.componentprovider.web.callback;

/**
 * 描述：网页 JSON 结果的回调
 */
public interface JsonResultCallback extends JsonCallback {
}
