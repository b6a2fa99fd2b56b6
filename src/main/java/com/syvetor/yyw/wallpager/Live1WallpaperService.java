package com.syvetor.yyw.wallpager;

import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

/**
 * 描述：动态壁纸服务：预览时绘制设置引导，设为壁纸后绘制系统壁纸与红包、悬浮球等浮层
 */
public class Live1WallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new Live1Engine();
    }

    public class Live1Engine extends Engine implements ReadyCallback {

        private SurfaceView1 surfaceView;

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            setTouchEventsEnabled(true);
            surfaceView = new SurfaceView1(Live1WallpaperService.this);
            surfaceView.attachHolder(surfaceHolder, this);
        }

        /**
         * 处于预览（选择壁纸页）时绘制设置引导
         */
        @Override
        public boolean isReady() {
            return isPreview();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            surfaceView.setWallpaperVisible(visible);
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            super.onTouchEvent(event);
            surfaceView.onTouchEvent(event);
        }
    }
}
