/*
 * Declares a single hook, onAction, that takes no data and returns nothing.
 */
package com.syvetor.basis.componentprovider.main.callback;

public interface ActionCallback {
    void onAction();
}
