/*
 * Keeps the embedded-JSON search unchanged, with the target field name set explicitly to null.
 */
package com.syvetor.gzsyhsdk.adevent.handler;

import org.json.JSONObject;

public class PlainJsonParser extends JsonBaseHandler<JSONObject> {

    public PlainJsonParser() {
        targetFieldName = null;
    }
}
