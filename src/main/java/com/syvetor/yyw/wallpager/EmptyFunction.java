package com.syvetor.yyw.wallpager;

import kotlin.jvm.functions.Function0;

public final class EmptyFunction implements Function0 {

    public static final EmptyFunction INSTANCE = new EmptyFunction();

    private EmptyFunction() {
    }

    @Override
    public final Object invoke() {
        WallpaperView.RedPocketGestureListener.access$8300();
        return null;
    }
}
