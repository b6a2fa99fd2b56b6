/*
 * Wraps a Runnable in a public field that callers can read or replace.
 */
package com.syvetor.basis.message;

public class TaskHolder {

    public Runnable task;

    public TaskHolder(Runnable runnable){
        task = runnable;
    }
}
