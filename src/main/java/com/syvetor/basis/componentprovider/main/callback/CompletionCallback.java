/*
 * A completion hook with a plain form and an error-message form, plus a setter for progress text.
 */
package com.syvetor.basis.componentprovider.main.callback;

/**
 * 完成或完成通用回调
 */
public interface CompletionCallback {

    void complete();

    void complete(String errorMessage);

    void setProgressData(String countdownText);
}
