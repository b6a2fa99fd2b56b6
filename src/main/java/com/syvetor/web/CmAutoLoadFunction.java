package com.syvetor.web;

import java.util.Map;

import kotlin.jvm.functions.Function2;

import wendu.dsbridge.CompletionHandler;

public final class CmAutoLoadFunction implements Function2 {
    public final CompletionHandler callback;

    public CmAutoLoadFunction(CompletionHandler completionHandler) {
        this.callback = completionHandler;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        BaseWebInterface._lambda$cmAutoLoadA$37(this.callback, (String) obj, (Map) obj2);
        return null;
    }
}
