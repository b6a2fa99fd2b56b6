/*
 * Title bar with a back button and a centered title, built by inflating a layout into this
 * FrameLayout. Every constructor ends in the three-argument one, so the layout is inflated and the
 * two child references are looked up exactly once per instance. The public methods only set the
 * title text and the back button's click handling, or expose that button.
 */
package com.syvetor.basis.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvetor.basis.R;

/**
 * 描述：通用标题栏：返回按钮 + 居中标题
 */
public class SuperCommonActionbar extends FrameLayout {

    private final View backButton;
    private final TextView titleView;

    public SuperCommonActionbar(@NonNull Context context) {
        // Creating the bar in code goes through the same chain as inflating it from XML.
        this(context, null);
    }

    public SuperCommonActionbar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperCommonActionbar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot is true, so the layout's views become children of this bar and the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.basis_super_common_actionbar, this, true);
        backButton = findViewById(R.id.basis_actionbar_back);
        titleView = findViewById(R.id.basis_actionbar_title);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setBackClickListener(OnClickListener listener) {
        // Replaces any earlier listener; passing null clears it.
        backButton.setOnClickListener(listener);
    }

    public View getBackButton() {
        // Returns the child view itself, so callers can hide or restyle it.
        return backButton;
    }
}
