/*
 * Declares one hook, onStep, which passes no data and returns no value.
 */
package com.syvetor.basis.componentprovider.main.callback;

public interface StepCallback {
    void onStep();
}
