/*
 * Base for RemoteViews subclasses that can refill their own content and report completion through
 * a Boolean callback.
 */
package com.syvetor.yyw.deskcomponent;

import android.widget.RemoteViews;

import com.syvetor.basis.callback.Callback;

abstract class BaseWidgetRemoteViews extends RemoteViews {
    public BaseWidgetRemoteViews(String packageName, int layoutId) {
        super(packageName, layoutId);
    }

    abstract void refreshContent(Callback<Boolean> callback);
}
