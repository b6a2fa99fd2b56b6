/*
 * Wraps a string in Message2, passing a fixed -1 first.
 */
package com.syvetor.step.IlLILI1I;

import com.syvetor.basis.message.Message2;

public class StepStringResult extends Message2<String> {

    public StepStringResult(String data) {
        super(-1, data);
    }
}
