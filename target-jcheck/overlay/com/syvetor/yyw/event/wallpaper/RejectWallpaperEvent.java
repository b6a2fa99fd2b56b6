package com.syvetor.yyw.event.wallpaper;
public class RejectWallpaperEvent {
}
