package com.syvetor.yyw.wallpager;

import com.syvetor.basis.callback.Callback;
import com.syvetor.basis.componentprovider.yyw.bean.YYWUserStatus;
import com.syvetor.vipgift.StringDecryptor;
import com.syvetor.yyw.stats.PopupStats;

class RedPocketWindowCallback extends Callback<YYWUserStatus> {
    final RedPocketLoadCallback loadCallback;

    RedPocketWindowCallback(RedPocketLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onResult(YYWUserStatus redPocketWindow) {
        redPocketWindow.onSizeChanged(loadCallback.screenWidth, loadCallback.screenHeight);
        // 弹窗展示时埋点
        redPocketWindow.setPendingRunnable(() -> PopupStats.trackPopupShown(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));

        if (loadCallback.loadRedPocketBitmapCallback != null) {
            redPocketWindow.setReadyCallback(loadCallback.loadRedPocketBitmapCallback);
        }
        loadCallback.wallpaperView.redPocketView = new CooldownOverlay(redPocketWindow);
    }
}
