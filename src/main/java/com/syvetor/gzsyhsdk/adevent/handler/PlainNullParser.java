/*
 * Keeps the embedded-JSON search unchanged, setting the target field name explicitly to null.
 */
package com.syvetor.gzsyhsdk.adevent.handler;

import org.json.JSONObject;

public class PlainNullParser extends JsonBaseHandler<JSONObject> {

    public PlainNullParser() {
        targetFieldName = null;
    }
}
