/*
 * Wraps one Runnable in a public field; a null is stored as given.
 */
package com.syvetor.main.event;

public class RunnableHolder {
    public Runnable runnable;

    public RunnableHolder(Runnable runnable) {
        this.runnable = runnable;
    }
}
