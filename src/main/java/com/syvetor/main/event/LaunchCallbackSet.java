/*
 * Holds one of two callback kinds: each constructor sets only its own field and leaves the other
 * null, so readers must check both for null.
 */
package com.syvetor.main.event;

import com.syvetor.basis.componentprovider.main.callback.CompletionCallback;
import com.syvetor.basis.componentprovider.main.callback.StepCallback;

public class LaunchCallbackSet {
    public CompletionCallback completionHandler;
    public StepCallback launchCompleteListener;

    public LaunchCallbackSet(CompletionCallback handler) {
        this.completionHandler = handler;
    }

    public LaunchCallbackSet(StepCallback listener) {
        this.launchCompleteListener = listener;
    }
}
