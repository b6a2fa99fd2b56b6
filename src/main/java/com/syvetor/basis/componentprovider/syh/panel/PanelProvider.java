/*
 * Contract for a panel component that is bound to an Activity through attach. show takes a
 * PanelBean and answers through the nested PanelCallback with a single string result.
 */
package com.syvetor.basis.componentprovider.syh.panel;

import android.app.Activity;

import com.syvetor.basis.componentprovider.syh.bean.PanelBean;

public interface PanelProvider {

    void attach(Activity activity);

    void open();

    void onPositionChanged(String position);

    void show(PanelBean bean, PanelCallback callback);

    boolean onBackPressed();

    interface PanelCallback{
        void onResult(String result);
    }
}
