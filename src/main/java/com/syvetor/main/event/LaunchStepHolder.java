/*
 * Carries one StepCallback, stored as given, in a public field.
 */
package com.syvetor.main.event;

import com.syvetor.basis.componentprovider.main.callback.StepCallback;

public class LaunchStepHolder {
    public StepCallback launchCompleteListener;

    public LaunchStepHolder(StepCallback listener) {
        this.launchCompleteListener = listener;
    }
}
