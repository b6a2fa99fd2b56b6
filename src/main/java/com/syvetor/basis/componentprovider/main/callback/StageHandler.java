/*
 * Receives a LoadingStage object through handleStage, so the handler can invoke that object's four
 * hooks.
 */
package com.syvetor.basis.componentprovider.main.callback;

public interface StageHandler {
    void handleStage(LoadingStage stage);
}
