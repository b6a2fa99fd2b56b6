package com.syvetor.yyw.wallpager;

import android.graphics.Canvas;
import android.view.MotionEvent;

/**
 * 描述：绘制在动态壁纸上的一层
 */
public interface OverlayLayer {

    void draw(Canvas canvas);

    void onVisibilityChanged(boolean visible);

    void onTouchEvent(MotionEvent event);
}
