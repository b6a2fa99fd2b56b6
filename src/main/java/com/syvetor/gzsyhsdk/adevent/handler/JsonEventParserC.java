package com.syvetor.gzsyhsdk.adevent.handler;

import org.json.JSONObject;

public class JsonEventParserC extends JsonEventParser<JSONObject> {

}
