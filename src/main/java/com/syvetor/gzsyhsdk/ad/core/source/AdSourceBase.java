/*
 * Base for one ad source. A subclass loads a placement described by Params, reports the outcome
 * through that Params' LoadListener, and names its source type. A volatile active flag, false
 * until activate is called, lets other code check whether the source is still in use.
 */
package com.syvetor.gzsyhsdk.ad.core.source;

import android.app.Activity;
import android.content.Context;

import com.syvetor.gzsyhsdk.load.source.sourcetype.GZSourceType;

public abstract class AdSourceBase {
    /**
     * 加载参数
     */
    public static class Params {
        public String placementId;
        public Context context;
        public LoadListener listener;
    }

    public interface LoadListener {
        /**
         * Listener-level codes, separate from the HTTP-style codes in ErrorInfo.
         */
        int SUCCESS_CODE = 0;
        int FAILURE_CODE = -1;

        void success();

        void fail(int code, String message);
    }

    /**
     * Volatile so a change made by activate or deactivate on one thread is seen by isActive on
     * another.
     */
    private volatile boolean active;

    // 标记为非激活状态
    protected void deactivate() {
        this.active = false;
    }

    // 是否处于激活状态
    public boolean isActive() {
        return active;
    }

    public void activate() {
        this.active = true;
    }

    public abstract void load(Params params);

    /**
     * Does nothing by default; sources that need an Activity override it.
     */
    public void attachActivity(Activity activity) {
    }

    public abstract GZSourceType getSourceType();
}
