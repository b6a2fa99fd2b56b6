/*
 * Adapts a two-argument Kotlin function so that its arguments, cast to String and Map, go with the
 * stored dsbridge CompletionHandler to BaseWebInterface.sendAutoLoadRound; it always returns null.
 */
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
    public final Object invoke(Object position, Object caches) {
        BaseWebInterface.sendAutoLoadRound(this.callback, (String) position, (Map) caches);
        return null;
    }
}
