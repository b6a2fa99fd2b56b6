/*
 * Binds the JSON marker-key search to JSONObject results, adding no behaviour of its own.
 */
package com.syvetor.gzsyhsdk.adevent.handler;

import org.json.JSONObject;

public class JsonFieldParser extends JsonEventParser<JSONObject> {


}
