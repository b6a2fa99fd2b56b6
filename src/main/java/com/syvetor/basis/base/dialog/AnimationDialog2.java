/*
 * A dialog base with a transparent, untitled window whose first content child is animated. show
 * restores full alpha and scale and plays a fade-scale-in animation. dismissWithAnim fades and
 * shrinks the content over 150 ms before dismissing. A dismissing flag stops repeated dismiss
 * requests from stacking animations.
 */
package com.syvetor.basis.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import com.syvetor.basis.utils.animation.AnimationHelper;

/**
 * 描述：带进出场动画的弹窗基类：显示时淡入放大，dismissWithAnim 淡出缩小后关闭
 */
public abstract class AnimationDialog2 extends Dialog {

    /**
     * True from the start of the exit animation until the next show.
     */
    private boolean dismissing;

    public AnimationDialog2(@NonNull Context context) {
        super(context);
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, which is why the layout is set after it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        initView();
    }

    @Override
    public void show() {
        super.show();
        dismissing = false;
        View content = getContentRoot();
        if (content != null) {
            // Undoes the alpha of 0 and scale of 0.8 left by an earlier dismissWithAnim, so a
            // re-shown dialog is visible.
            content.setAlpha(1f);
            content.setScaleX(1f);
            content.setScaleY(1f);
            content.startAnimation(AnimationHelper.createFadeScaleInAnimation(getContext()));
        }
    }

    /**
     * 淡出缩小后关闭
     */
    public void dismissWithAnim() {
        // A second call during the 150 ms animation, or a call on a hidden dialog, does nothing.
        if (dismissing || !isShowing()) {
            return;
        }
        View content = getContentRoot();
        if (content == null) {
            dismiss();
            return;
        }
        dismissing = true;
        content.animate().alpha(0f).scaleX(0.8f).scaleY(0.8f).setDuration(150).withEndAction(this::dismiss).start();
    }

    private View getContentRoot() {
        // The subclass layout root is the first child of the android.R.id.content frame.
        View parent = findViewById(android.R.id.content);
        if (parent instanceof ViewGroup && ((ViewGroup) parent).getChildCount() > 0) {
            return ((ViewGroup) parent).getChildAt(0);
        }
        return null;
    }
}
