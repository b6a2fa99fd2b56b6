/*
 * Wraps a single StepCallback in a public, mutable field set by the constructor.
 */
package com.syvetor.main.event;

import com.syvetor.basis.componentprovider.main.callback.StepCallback;

public class LaunchListenerHolder {
    public StepCallback launchCompleteListener;

    public LaunchListenerHolder(StepCallback listener) {
        this.launchCompleteListener = listener;
    }
}
