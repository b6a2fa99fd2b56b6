/*
 * Contract for a drawable, clickable entry. The host passes its size, hit-tests touches through
 * isTouchInside and draws onto a Canvas. Readiness is reported through a callback, and a runnable
 * can be queued for the first draw.
 */
package com.syvetor.basis.componentprovider.yyw.bean;

import android.graphics.Canvas;

import com.syvetor.basis.callback.Callback;

/**
 * 描述：活动入口的用户状态（壁纸上绘制的红包窗口）
 */
public interface YYWUserStatus {

    /** 按宿主尺寸计算绘制区域 */
    void onSizeChanged(int width, int height);

    boolean isReady();

    /** 按点击限制刷新展示状态 */
    void prepare();

    boolean isTouchInside(float x, float y);

    boolean isInteractive();

    /** 图片加载完成的回调 */
    void setReadyCallback(Callback<Boolean> callback);

    /** 首次绘制时执行的任务 */
    void setPendingRunnable(Runnable runnable);

    boolean isDrawn();

    void draw(Canvas canvas);

    void onClick();
}
