/*
 * An activity base that injects ARouter @Autowired fields in onCreate and makes the status bar
 * transparent unless a subclass returns false from isNeedTranslateBar.
 */
package com.syvetor.basis.base.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.basis.utils.statusbar.StatusBarUtils;

/**
 * 描述：页面基类：注入页面的路由参数（@Autowired）；需要时把状态栏设为透明（沉浸式）
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs right after super.onCreate, so subclasses can already read injected fields in
        // their own onCreate.
        ARouter.getInstance().inject(this);
        if (isNeedTranslateBar()) {
            StatusBarUtils.setTransparentStatusBar(this);
        }
    }

    /**
     * 是否使用透明状态栏，默认使用
     */
    protected boolean isNeedTranslateBar() {
        return true;
    }
}
