package com.syvetor.gzsyhsdk.adevent.handler;

import com.syvetor.vipgift.StringDecryptor;

public abstract class JsonBaseHandler<T> extends JsonEventParser<T> {


    public JsonBaseHandler() {
        whitelistPrefixes.add(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    // Searches the embedded JSON object when one is found, otherwise the given object itself.
    @Override
    public ReflectiveSearcher.SearchRecord<T> search(Object availableFilterObj) {
        Object parseObj = searchMapValue(availableFilterObj);
        if (parseObj != null) {
            return super.search(parseObj);
        }
        return super.search(availableFilterObj);
    }


}
