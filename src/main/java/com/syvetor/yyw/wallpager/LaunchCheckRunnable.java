package com.syvetor.yyw.wallpager;

import com.syvetor.yyw.config.YYWUserGroupTestManager;
import com.syvetor.vipgift.StringDecryptor;
import com.syvetor.yyw.deskcomponent.WidgetPolytechnicActivity;
import com.syvetor.yyw.deskcomponent.WidgetPolytechnicBroadcast;
import com.syvetor.yyw.shortcut.ShortcutPolytechnicActivity;

class LaunchCheckRunnable implements Runnable {
    final RedPocketGestureListener gestureListener;

    LaunchCheckRunnable(RedPocketGestureListener gestureListener) {
        this.gestureListener = gestureListener;
    }

    @Override
    public void run() {
        if (WidgetPolytechnicActivity.launchAppByClickWidget || WidgetPolytechnicBroadcast.adRequested) {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        } else if (ShortcutPolytechnicActivity.launchAppByShortcut) {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        } else {
            if (YYWUserGroupTestManager.Companion.getInstance().getFlag1()) {
                WallpaperTouchManager.Companion.getInstance().updateTouchArea(gestureListener.startX, gestureListener.startY);
            }
        }
    }
}
