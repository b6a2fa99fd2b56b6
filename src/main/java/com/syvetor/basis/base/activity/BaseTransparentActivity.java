/*
 * Sets a shared layout with one content frame, colours the window and the frame from overridable
 * colour resources (transparent by default), inflates the subclass layout into the frame and then
 * calls initView.
 */
package com.syvetor.basis.base.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.syvetor.basis.R;

/**
 * 描述：带内容容器的页面基类：窗口与容器背景可由子类指定，子类布局放进 baseContentMain
 */
public abstract class BaseTransparentActivity extends BaseActivity {

    /**
     * 子类布局所在的容器
     */
    protected FrameLayout baseContentMain;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView, which is the last point at which window features can still
        // be requested.
        initBeforeContentView();
        setContentView(R.layout.basis_activity_base_transparent);
        getWindow().setBackgroundDrawableResource(activityBackgroundColor());
        baseContentMain = findViewById(R.id.base_content_main);
        // baseContentMain is assigned here, so it is still null inside initBeforeContentView.
        baseContentMain.setBackgroundResource(backgroundColor());
        if (layoutResID() != 0) {
            getLayoutInflater().inflate(layoutResID(), baseContentMain, true);
        }
        initView();
    }

    /**
     * 页面布局，0 表示不填布局
     */
    protected abstract int layoutResID();

    protected abstract void initView();

    /**
     * 设置布局之前调用
     */
    protected void initBeforeContentView() {
    }

    /**
     * 窗口背景色（颜色资源）
     */
    protected int activityBackgroundColor() {
        return android.R.color.transparent;
    }

    /**
     * 内容容器背景色（颜色资源）
     */
    protected int backgroundColor() {
        return android.R.color.transparent;
    }
}
