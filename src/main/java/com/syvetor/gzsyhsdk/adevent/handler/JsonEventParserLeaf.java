/*
 * Binds the JSON marker-key search to JSONObject results without adding any behaviour.
 */
package com.syvetor.gzsyhsdk.adevent.handler;

import org.json.JSONObject;

public class JsonEventParserLeaf extends JsonEventParser<JSONObject> {

}
