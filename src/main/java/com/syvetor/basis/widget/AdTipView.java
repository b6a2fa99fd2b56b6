/*
 * Shows a tip bar at the top of a page while an ad is shown. The view tag holds the key of the ad
 * the tip belongs to. show finds the activity that owns the view's context and attaches the bar to
 * its content view. attachTo first removes any other tip with the same key from that container, so
 * each container holds at most one tip per key.
 */
package com.syvetor.basis.widget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.basis.R;

/**
 * 描述：广告展示时盖在页面顶部的提示条
 */
public class AdTipView extends FrameLayout {

    private final TextView tipView;

    public AdTipView(@NonNull Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.basis_ad_tip_view, this, true);
        tipView = findViewById(R.id.basis_ad_tip_text);
    }

    /**
     * 设置提示
     *
     * @param key      提示所属的广告（位置或会话）
     * @param tip      提示文字
     * @param listener 点击提示时的回调，可为空
     */
    public void setTip(String key, String tip, OnClickListener listener) {
        setTag(key);
        tipView.setText(tip);
        setOnClickListener(listener);
        // setOnClickListener marks the view clickable even when the listener is null, so
        // clickability is reset afterwards to match whether a listener exists.
        setClickable(listener != null);
    }

    /**
     * 显示在所在页面的顶部；同一广告的旧提示会被替换
     */
    public void show(String key) {
        Activity activity = ActivityUtils.getActivityByContext(getContext());
        // If the context does not lead to an activity, nothing is shown.
        if (activity == null) {
            return;
        }
        View content = activity.findViewById(android.R.id.content);
        if (content instanceof ViewGroup) {
            // The key given here replaces the one from setTip, and attachTo uses it to find an
            // older tip.
            setTag(key);
            attachTo((ViewGroup) content);
        }
    }

    /**
     * 加到指定容器的顶部
     */
    public void attachTo(ViewGroup container) {
        if (container == null) {
            return;
        }
        Object key = getTag();
        if (key != null) {
            // findViewWithTag matches by equals and searches the whole subtree, so an older tip
            // with the same key is found even when it is nested.
            View old = container.findViewWithTag(key);
            // Skipping this view itself means attaching again to the same container does not
            // remove the view that is being moved.
            if (old instanceof AdTipView && old != this) {
                container.removeView(old);
            }
        }
        // Detaching first is needed because addView throws when the view already has a parent.
        ViewHelper.removeFromParent(this);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        container.addView(this, lp);
        bringToFront();
    }
}
