/*
 * Sets a target field name on a searcher that unwraps an embedded JSON object, when one is found,
 * before searching.
 */
package com.syvetor.gzsyhsdk.adevent.handler;

import com.syvetor.vipgift.StringDecryptor;

import org.json.JSONObject;

public class PlainEventParser extends JsonBaseHandler<JSONObject> {

    public PlainEventParser() {
        targetFieldName = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }
}
