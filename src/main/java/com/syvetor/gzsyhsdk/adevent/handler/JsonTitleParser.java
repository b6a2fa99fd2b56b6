/*
 * Binds the JSON marker-key search to JSONObject results, with nothing added.
 */
package com.syvetor.gzsyhsdk.adevent.handler;

import org.json.JSONObject;

public class JsonTitleParser extends JsonEventParser<JSONObject>{

}
