package com.syvetor.gzsyhsdk.adevent.handler;

import org.json.JSONObject;

public class JsonEventParserB extends JsonEventParser<JSONObject> {

}
