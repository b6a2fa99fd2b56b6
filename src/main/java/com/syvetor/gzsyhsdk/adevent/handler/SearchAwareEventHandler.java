/*
 * Extends JsonEventParser2 with a whitelist prefix and a search that first looks for a nested
 * object.
 */
package com.syvetor.gzsyhsdk.adevent.handler;

import com.syvetor.vipgift.StringDecryptor;
import org.json.JSONObject;

public abstract class SearchAwareEventHandler extends JsonEventParser2 {

    public SearchAwareEventHandler() {
        this.whitelistPrefixes.add(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    @Override
    public ReflectiveSearcher.SearchRecord<JSONObject> search(Object targetObject) {
        // 尝试定位嵌套对象
        Object nested = searchMapValue(targetObject);
        // If searchMapValue finds nothing (null), the original object is searched instead.
        return nested != null ? super.search(nested) : super.search(targetObject);
    }
}
