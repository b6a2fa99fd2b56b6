/*
 * An abstract ad session built around one AdRequest, which also holds the session's listener.
 * Subclasses supply loading, showing, expiry and cleanup. pause and resume are optional no-ops,
 * and by default being ready means only being not expired.
 */
package com.syvetor.basis.componentprovider.syh;

import android.app.Activity;

import com.syvetor.basis.callback.Callback;
import com.syvetor.basis.componentprovider.syh.bean.AdInfoBean;
import com.syvetor.basis.componentprovider.syh.bean.AdRequest;

import org.json.JSONObject;

/**
 * 描述：一次广告会话，由广告层按请求创建；事件回调给请求里的监听
 */
public abstract class AdController {

    private final AdRequest adRequest;

    public AdController(AdRequest adRequest) {
        this.adRequest = adRequest;
    }

    public AdRequest getAdRequest() {
        return adRequest;
    }

    public void setAdListener(AdInfo2 listener) {
        // The listener lives on the request, so a new call replaces the old listener for
        // everything that uses this request.
        adRequest.setListener(listener);
    }

    /**
     * 页面暂停、恢复时通知会话，默认无事可做
     */
    public void pause() {
    }

    public void resume() {
    }

    public boolean isReady() {
        // An expired session is never ready unless a subclass overrides this method.
        return !isExpired();
    }

    public abstract void load();

    public abstract void preload();

    public abstract void loadInBackground();

    public abstract void show(Activity activity);

    public abstract void showInBackground(Activity activity, AdRequest request);

    public abstract void fetchAdInfo(Callback<JSONObject> listener);

    public abstract AdInfoBean getAdInfo();

    public abstract boolean isExpired();

    public abstract void refresh();

    public abstract void clearPlayingState();

    public abstract void notifyClosed();

    public abstract void onActivityDestroyed(Activity activity);

    public abstract void release();
}
