package com.syvetor.yyw.wallpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * 描述：动态壁纸的绘制表面，由壁纸服务的 Engine 驱动
 */
public abstract class ISurfaceView extends SurfaceView {

    public ISurfaceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /** 开始绘制壁纸及其上的浮层 */
    public abstract void startRendering();

    /** 重新获取缩略图并绘制一帧 */
    public abstract void redrawWithThumbnail();

    /** 壁纸可见状态变化 */
    public abstract void setWallpaperVisible(boolean visible);

    /** 绘制一帧 */
    public abstract void renderFrame();

    /** 停止刷新线程 */
    public abstract void stopRefreshThread();

    /** 改用壁纸服务提供的 SurfaceHolder */
    public abstract void attachHolder(SurfaceHolder surfaceHolder, ReadyCallback readyCallback);
}
