package com.syvetor.yyw.wallpager;

/**
 * 描述：壁纸表面是否处于预览（设置壁纸的引导）状态
 */
public interface ReadyCallback {

    boolean isReady();
}
