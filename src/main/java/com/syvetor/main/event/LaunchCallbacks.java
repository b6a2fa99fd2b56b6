/*
 * Same shape as LaunchCallbackSet: either a completion callback or a step callback, set by
 * whichever constructor is used, with the other left null.
 */
package com.syvetor.main.event;

import com.syvetor.basis.componentprovider.main.callback.CompletionCallback;
import com.syvetor.basis.componentprovider.main.callback.StepCallback;

public class LaunchCallbacks {
    public CompletionCallback completionHandler;
    public StepCallback launchCompleteListener;

    public LaunchCallbacks(CompletionCallback handler) {
        this.completionHandler = handler;
    }

    public LaunchCallbacks(StepCallback listener) {
        this.launchCompleteListener = listener;
    }
}
