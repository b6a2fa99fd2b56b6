package com.syvetor.gzsyhsdk.adevent.handler;

public abstract class AdTemplateBaseParser<T> extends AdInfoEventParser<T> {
    public AdTemplateBaseParser() {
        whitelistPrefixes.add(com.syvetor.vipgift.StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    @Override
    public SearchRecord<T> search(Object obj) {
        Object innerObj = searchMapValue(obj);
        if (innerObj != null) {
            return super.search(innerObj);
        }
        return super.search(obj);
    }
}
