/*
 * A progress strip with a caption and one action button that moves itself to the top of whichever
 * activity ActivityUtils reports as topmost. showProgress updates the bar, the texts and the
 * button action, then attaches or re-attaches the view and raises it. reset clears the bar and the
 * listener and detaches the view, so the same instance can be shown again on a later page.
 */
package com.syvetor.basis.ad3;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.basis.R;
import com.syvetor.basis.widget.ViewHelper;

/**
 * 描述：连续看广告时盖在广告页顶部的收益进度条，带一个结束按钮
 */
public class CRJLView extends FrameLayout {

    private final ProgressBar progressBar;
    private final TextView progressText;
    private final TextView actionButton;

    public CRJLView(@NonNull Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.basis_crjl_view, this, true);
        progressBar = findViewById(R.id.basis_crjl_progress);
        progressText = findViewById(R.id.basis_crjl_text);
        actionButton = findViewById(R.id.basis_crjl_button);
        // A maximum of 100 lets showProgress express its 0..1 fraction as a whole percent.
        progressBar.setMax(100);
    }

    /**
     * 进度归零并从页面上移除
     */
    public void reset() {
        progressBar.setProgress(0);
        actionButton.setOnClickListener(null);
        ViewHelper.removeFromParent(this);
    }

    /**
     * 在最上层页面顶部显示进度
     *
     * @param progress   进度，0~1
     * @param text       进度说明
     * @param buttonText 按钮文字
     * @param onClick    点按钮时执行
     */
    public void showProgress(double progress, String text, String buttonText, Runnable onClick) {
        // Clamps before scaling: 0.456 becomes 46, -0.2 becomes 0 and 1.3 becomes 100.
        progressBar.setProgress((int) Math.round(Math.max(0, Math.min(1, progress)) * 100));
        progressText.setText(text);
        actionButton.setText(buttonText);
        actionButton.setOnClickListener(v -> onClick.run());
        Activity activity = ActivityUtils.getTopActivity();
        // Without a top activity the bar and texts are still updated, but the view stays wherever
        // it is currently attached.
        if (activity == null) {
            return;
        }
        View content = activity.findViewById(android.R.id.content);
        // If the view is already in this content frame, only the texts change. Otherwise it is
        // first detached from any old parent, because a View can have just one parent.
        if (content instanceof ViewGroup && getParent() != content) {
            ViewHelper.removeFromParent(this);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
            ((ViewGroup) content).addView(this, lp);
        }
        // Keeps the strip above children added to the frame after it.
        bringToFront();
    }
}
