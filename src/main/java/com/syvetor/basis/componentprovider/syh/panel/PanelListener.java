/*
 * Panel display hooks: onShow, and onVisibilityChanged, which passes the new visibility flag.
 */
package com.syvetor.basis.componentprovider.syh.panel;

public interface PanelListener {
    void onShow();

    void onVisibilityChanged(boolean visible);

}
