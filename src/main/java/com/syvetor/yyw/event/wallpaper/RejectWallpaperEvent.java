package com.syvetor.yyw.event.wallpaper;

/**
 * 描述：拒绝设置壁纸事件（EventBus），壁纸权限页收到后回到主页继续启动流程
 */
public class RejectWallpaperEvent {
}
