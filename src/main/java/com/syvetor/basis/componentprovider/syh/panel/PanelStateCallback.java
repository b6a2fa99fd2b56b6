/*
 * A state listener whose int constants map idle to 0, loading to 1 and ready to 2, plus a dismiss
 * hook.
 */
package com.syvetor.basis.componentprovider.syh.panel;

public interface PanelStateCallback {

    int STATE_IDLE = 0;

    int STATE_LOADING = 1;

    int STATE_READY = 2;

    void onStateChanged(int newState);

    void onDismiss();
}
