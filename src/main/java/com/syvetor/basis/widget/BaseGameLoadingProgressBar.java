/*
 * Base class for launch loading bars. Subclasses get a fixed load time of 5000 ms unless they
 * override getLoadingDuration. Their stopLoading runs automatically when the view leaves its
 * window.
 */
package com.syvetor.basis.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 描述：启动加载进度条基类：给出加载时长，离开窗口时停止加载
 */
public abstract class BaseGameLoadingProgressBar extends FrameLayout {

    /**
     * 默认加载时长（毫秒）
     */
    private static final long DEFAULT_LOADING_DURATION = 5000L;

    public BaseGameLoadingProgressBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 进度走完所用的时长（毫秒）
     */
    public long getLoadingDuration() {
        return DEFAULT_LOADING_DURATION;
    }

    public String getLogTag() {
        // Uses the runtime subclass's simple name, so each subclass logs under its own tag.
        return getClass().getSimpleName();
    }

    /**
     * 停止加载，子类在此停掉自己的动画
     */
    public void stopLoading() {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Runs after super on every detach, so a subclass animation stops even if nobody calls
        // stopLoading directly.
        stopLoading();
    }
}
