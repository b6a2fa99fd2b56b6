/*
 * Sets a target field name on a searcher that searches an embedded JSON object first and otherwise
 * searches the given object itself.
 */
package com.syvetor.gzsyhsdk.adevent.handler;

import com.syvetor.vipgift.StringDecryptor;

import org.json.JSONObject;

public class PlainObjectParser extends JsonBaseHandler<JSONObject> {

    public PlainObjectParser() {
        targetFieldName = StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
    }
}
