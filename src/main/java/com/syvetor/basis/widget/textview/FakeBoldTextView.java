/*
 * Text view that calls TextViewUtils.applyStyle on itself once the superclass has finished
 * construction. Every constructor ends in the three-argument one, so the call happens once per
 * instance.
 */
package com.syvetor.basis.widget.textview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.syvetor.basis.utils.TextViewUtils;

/**
 * 描述：伪粗体文字（画笔加粗，不换字体）
 */
public class FakeBoldTextView extends AppCompatTextView {

    public FakeBoldTextView(@NonNull Context context) {
        this(context, null);
    }

    public FakeBoldTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Passing textViewStyle instead of 0 keeps the theme's default text view style, as views
        // inflated from XML get.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public FakeBoldTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after super, so it is applied on top of any XML attributes.
        TextViewUtils.applyStyle(this);
    }
}
