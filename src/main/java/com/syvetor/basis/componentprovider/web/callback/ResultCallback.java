/*
 * Single-method callback that hands a finished result over as an org.json JSONObject.
 */
package com.syvetor.basis.componentprovider.web.callback;

import org.json.JSONObject;

public interface ResultCallback {
    void onResult(JSONObject result);
}
