/*
 * Sets a target field name on a searcher that first tries an embedded JSON object before searching
 * the given object.
 */
package com.syvetor.gzsyhsdk.adevent.handler;

import com.syvetor.vipgift.StringDecryptor;

import org.json.JSONObject;

public class JsonLinkParser extends JsonBaseHandler<JSONObject>{


    public JsonLinkParser() {
        targetFieldName = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) ;
    }

}
