package com.syvetor.yyw.wallpager;

import com.syvetor.basis.callback.Callback;
import com.syvetor.yyw.clicklimit.ClickLimitManager;

class RedPocketClickCallback extends Callback<Boolean> {
    final RedPocketGestureListener gestureListener;

    RedPocketClickCallback(RedPocketGestureListener gestureListener) {
        this.gestureListener = gestureListener;
    }

    @Override
    public void onResult(Boolean value) {
        if (value) {
            if (ClickLimitManager.Companion.getInstance().isClickLimited()) {
                ClickLimitManager.Companion.getInstance().checkUnlockAndSave();
                return;
            }
        }
        gestureListener.wallpaperView.redPocketView.onClick();

    }
}
