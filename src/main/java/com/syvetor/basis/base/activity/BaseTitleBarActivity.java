/*
 * Sets a shared layout with a title bar above a content frame, inflates the subclass layout into
 * that frame and then calls initView, so subclasses can find their views there.
 */
package com.syvetor.basis.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.syvetor.basis.R;
import com.syvetor.basis.widget.SuperCommonActionbar;

/**
 * 描述：带标题栏的页面基类，子类布局放在标题栏下方
 */
public abstract class BaseTitleBarActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.basis_activity_base_title_bar);
        SuperCommonActionbar titleBar = findViewById(R.id.base_title_bar);
        // A null titleBarOptions hides the bar entirely, and any non-null value shows it.
        titleBar.setVisibility(titleBarOptions() == null ? View.GONE : View.VISIBLE);
        titleBar.setBackClickListener(v -> onBackPressed());
        FrameLayout content = findViewById(R.id.base_content_main);
        // A layoutResID of 0 skips inflation and leaves the frame empty.
        if (layoutResID() != 0) {
            getLayoutInflater().inflate(layoutResID(), content, true);
        }
        initView();
    }

    protected abstract int layoutResID();

    protected abstract void initView();

    @Nullable
    protected abstract TitleBarOptions titleBarOptions();
}
