/*
 * Declares one no-argument hook, onReady, which carries no data and returns nothing.
 */
package com.syvetor.basis.componentprovider.main.callback;

public interface ReadyCallback {
    void onReady();
}
