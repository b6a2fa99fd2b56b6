/*
 * A fallback PanelProvider whose five methods do nothing. show never calls the supplied
 * PanelCallback, so a caller waiting on onResult gets no result. onBackPressed returns false on
 * every call.
 */
package com.syvetor.basis.componentprovider.syh.panel;

import android.app.Activity;

import com.syvetor.basis.componentprovider.syh.bean.PanelBean;

public class DefaultPanelProvider implements PanelProvider {
    @Override
    public void attach(Activity activity) {}
    @Override
    public void open() {}
    @Override
    public void onPositionChanged(String position) {}
    @Override
    public void show(PanelBean bean, PanelCallback callback) {}
    @Override
    public boolean onBackPressed() { return false; }

}
