package com.syvetor.yyw.wallpager;

import com.syvetor.basis.callback.Callback;

class LongPressCallback extends Callback<Boolean> {
    final RedPocketGestureListener gestureListener;
    final float touchX;
    final float touchY;

    LongPressCallback(RedPocketGestureListener gestureListener, float touchX, float touchY) {
        this.gestureListener = gestureListener;
        this.touchX = touchX;
        this.touchY = touchY;
    }

    @Override
    public void onResult(Boolean value) {
        if (value) {
            WallpaperTouchManager.Companion.getInstance().handleClick(touchX, touchY);
        }
    }
}
