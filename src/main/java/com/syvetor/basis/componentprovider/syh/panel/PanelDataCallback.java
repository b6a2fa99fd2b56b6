/*
 * Two hooks: onLoaded carries no data, and onData carries a PanelInfo.
 */
package com.syvetor.basis.componentprovider.syh.panel;

import com.syvetor.basis.componentprovider.syh.bean.PanelInfo;

public interface PanelDataCallback {

    void onLoaded();

    void onData(PanelInfo info);

}
