/*
 * Runs the BaseActivity setup (route injection and transparent status bar), then switches the
 * window to full screen through ScreenUtils.
 */
package com.syvetor.basis.base.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ScreenUtils;

/**
 * 描述：全屏页面基类，隐藏状态栏
 */
public abstract class BaseFullScreenActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtils.setFullScreen(this);
    }
}
