/*
 * Four no-argument hooks named start, ready, finish and retry; nothing here enforces an order
 * between them.
 */
package com.syvetor.basis.componentprovider.main.callback;

public interface LoadingStage {
    void onStart();
    void onReady();
    void onFinish();
    void onRetry();
}
