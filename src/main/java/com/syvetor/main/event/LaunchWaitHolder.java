/*
 * Public holder for one StepCallback passed in at construction.
 */
package com.syvetor.main.event;

import com.syvetor.basis.componentprovider.main.callback.StepCallback;

public class LaunchWaitHolder {
    public StepCallback launchCompleteListener;

    public LaunchWaitHolder(StepCallback listener) {
        this.launchCompleteListener = listener;
    }
}
