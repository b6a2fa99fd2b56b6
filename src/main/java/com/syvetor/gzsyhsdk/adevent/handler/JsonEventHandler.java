/*
 * Configures JsonBaseHandler for JSONObject results by setting only the target field name, leaving
 * search and parsing to the base class.
 */
package com.syvetor.gzsyhsdk.adevent.handler;

import com.syvetor.vipgift.StringDecryptor;
import org.json.JSONObject;

/**
 * JSON事件解析器
 * 只设置目标字段名，其余逻辑由JsonBaseHandler提供
 */
public class JsonEventHandler extends JsonBaseHandler<JSONObject> {

    public JsonEventHandler() {
        this.targetFieldName = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }
}
