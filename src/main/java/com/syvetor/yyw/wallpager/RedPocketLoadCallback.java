package com.syvetor.yyw.wallpager;

import com.syvetor.basis.callback.Callback;
import com.syvetor.yyw.utils.PermissionManager;

class RedPocketLoadCallback extends Callback<Boolean> {
    final WallpaperView wallpaperView;
    final int screenWidth;
    final int screenHeight;
    final Callback loadRedPocketBitmapCallback;

    RedPocketLoadCallback(WallpaperView wallpaperView, int screenWidth, int screenHeight, Callback loadRedPocketBitmapCallback) {
        this.wallpaperView = wallpaperView;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.loadRedPocketBitmapCallback = loadRedPocketBitmapCallback;
    }

    @Override
    public void onResult(Boolean value) {
        if (value && PermissionManager.INSTANCE.isBasicReady()) {
            wallpaperView.showRedPocketWindow(new RedPocketWindowCallback(this));
        }
    }
}
