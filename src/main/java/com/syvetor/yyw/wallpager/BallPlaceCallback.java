package com.syvetor.yyw.wallpager;

import com.syvetor.basis.callback.Callback;
import com.syvetor.basis.utils.threads.ThreadUtils2;
import com.syvetor.vipgift.StringDecryptor;

class BallPlaceCallback extends Callback<Boolean> {
    final RedPocketGestureListener gestureListener;
    final float touchX;
    final float touchY;

    BallPlaceCallback(RedPocketGestureListener gestureListener, float touchX, float touchY) {
        this.gestureListener = gestureListener;
        this.touchX = touchX;
        this.touchY = touchY;
    }

    @Override
    public void onResult(Boolean value) {
        if (value) {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            gestureListener.startX = touchX;
            gestureListener.startY = touchY;
            // 两秒后检查是否由桌面组件或快捷方式启动
            ThreadUtils2.postMainDelayed(gestureListener.checkLaunchTask, 2000L);

        }
    }
}
