/*
 * A floating view that inflates the basis_gz_a_c layout and starts out hidden and detached. show()
 * makes it visible and adds it to the current Activity's content root at the right edge, replacing
 * any other view tagged with this class's name. hide() sets it GONE and detaches it. Window focus
 * changes are passed on to an optional callback.
 */
package com.syvetor.basis.ad2;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.basis.R;
import com.syvetor.basis.callback.Callback;
import com.syvetor.basis.utils.threads.ThreadUtils2;

public class ACView extends FrameLayout {
    private final Context context;

    public ACView(@NonNull Context context) {
        this(context, null);
    }

    public ACView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The order matters: the layout is inflated first, and hide() runs last, so a new instance
     * stays GONE and has no parent until show() is called.
     */
    public ACView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        inflate();
        initViews();
        hide();
    }

    private void inflate() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.basis_gz_a_c, this);
    }

    private void initViews() {
    }

    public void show() {
        attachToActivity();
        setVisibility(View.VISIBLE);
    }

    /**
     * The tag lookup keeps one view of this class in the content root. If this same instance is
     * already there, it is left as it is. Any other instance with the tag is removed first.
     */
    private void attachTo(View rootView, String viewTag) {
        ACView existingView = rootView.findViewWithTag(viewTag);
        if (existingView != null) {
            if (existingView == this) return;
            ((ViewGroup) rootView).removeView(existingView);
        }
        setTag(viewTag);
        // A view that still has a parent can't be added again, because addView would throw, so it
        // is detached first.
        removeFromParent();

        // 屏幕上自己设置位置
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // With WRAP_CONTENT and RIGHT gravity, the view sits at the top-right of the content
        // frame.
        lp.gravity = Gravity.RIGHT;
        ((ViewGroup) rootView).addView(this, lp);
        bringToFront();
    }

    public void attachToActivity() {
        // If the context doesn't lead to an Activity, nothing is attached, and show() only changes
        // the visibility.
        Activity activity = ActivityUtils.getActivityByContext(getContext());
        if (activity != null) {
            View rootView = activity.findViewById(android.R.id.content);
            final String viewTag = getClass().getName();
            if (rootView instanceof ViewGroup) {
                // Posting runs the attach later on the UI thread, so visibility is set to VISIBLE
                // before the view is actually added.
                rootView.post(() -> {
                    attachTo(rootView, viewTag);
                });
            }
        }
    }

    private Callback<Boolean> windowFocusCallback;
    public void setWindowFocusCallback(Callback<Boolean> windowFocusCallback) {
        this.windowFocusCallback = windowFocusCallback;
    }

    public void hide() {
        setVisibility(View.GONE);
        removeFromParent();
    }

    public void showWithDelay() {
        ThreadUtils2.postMainDelayed(this::show, 100L);
    }

    // 移除出窗口
    public void removeFromParent() {
        ViewParent parent = getParent();
        // The instanceof check already rejects null, so the null test adds nothing.
        if(parent!=null && parent instanceof ViewGroup){
            ((ViewGroup)parent).removeView(this);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (windowFocusCallback != null) {
            windowFocusCallback.onResult(hasWindowFocus);
        }
    }
}
