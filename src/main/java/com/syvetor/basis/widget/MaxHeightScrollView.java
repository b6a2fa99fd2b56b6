/*
 * ScrollView that caps its measured height at an optional maxHeight read from the
 * MaxHeightScrollView styleable. When that value is not positive, it measures like a plain
 * ScrollView.
 */
package com.syvetor.basis.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.syvetor.basis.R;

public class MaxHeightScrollView extends ScrollView {
    private int maxHeight;

    /**
     * This constructor reads no attributes, so maxHeight stays 0 and no cap applies.
     */
    public MaxHeightScrollView(Context context) {
        super(context);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // getLayoutDimension also accepts match_parent and wrap_content, which come back negative.
        // Like the default 0, they leave the height uncapped.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView);
        // yeah, it returns layout dimension value
        maxHeight = a.getLayoutDimension(R.styleable.MaxHeightScrollView_maxHeight, 0);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With maxHeight 300px and content 500px tall, the AT_MOST spec makes the view measure
        // 300px. This spec replaces the parent's height spec, so the parent's own limit is not
        // applied here.
        heightMeasureSpec = maxHeight > 0 ? MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST) : heightMeasureSpec;
        // This second pass sets the measured size that stands.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs);
    }

}
