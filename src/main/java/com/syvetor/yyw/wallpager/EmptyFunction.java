package com.syvetor.yyw.wallpager;

import com.syvetor.yyw.manger.AutoPullUpManager;

import kotlin.jvm.functions.Function0;

public final class EmptyFunction implements Function0 {

    public static final EmptyFunction INSTANCE = new EmptyFunction();

    private EmptyFunction() {
    }

    @Override
    public final Object invoke() {
        AutoPullUpManager.Companion.getInstance().restartCheckPullUp();
        return null;
    }
}
