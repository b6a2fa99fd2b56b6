package com.syvetor.yyw.wallpager;
public class InterfereTouchManager {
}
