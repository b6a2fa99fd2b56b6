package com.syvetor.gzsyhsdk.adevent.handler;

import org.json.JSONObject;

public class JsonEventParserA extends JsonEventParser<JSONObject> {

}
