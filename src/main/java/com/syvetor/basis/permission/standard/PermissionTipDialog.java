/*
 * Dialog explaining a permission, with agree and disagree buttons. showTip stores the title,
 * description and two callbacks, then calls show; initView puts the text into the views, so the
 * fields must be set before it runs. Each button dismisses with animation, runs its callback if
 * set, and then reports the click for tracking.
 */
package com.syvetor.basis.permission.standard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syvetor.basis.R;
import com.syvetor.basis.base.dialog.AnimationDialog2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PermissionTipDialog extends AnimationDialog2 {
    /**
     * Empty defaults mean a dialog shown without showTip shows blank text.
     */
    private String title = "";
    private String desc = "";
    private Runnable agreeRunnable;
    private Runnable rejectRunnable;

    public PermissionTipDialog(@NonNull Context context) {
        super(context);
    }

    public void showTip(String title, String desc, Runnable agreeRunnable, Runnable rejectRunnable){
        this.title = title;
        this.desc = desc;
        this.agreeRunnable = agreeRunnable;
        this.rejectRunnable = rejectRunnable;
        show();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.gz_common_dialog_permission_tip_layout;
    }

    @SuppressLint("")
    @Override
    protected void initView() {
        // Back or cancel closes the dialog without running either callback.
        setCancelable(true);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_desc)).setText(desc);
        findViewById(R.id.agree).setOnClickListener(view -> onAgreeClick(view));
        findViewById(R.id.disagree).setOnClickListener(view -> onDisagreeClick(view));
    }

    @SensorsDataInstrumented
    private void onAgreeClick(View view) {
        // Dismissal starts before the callback runs; if the callback throws, the tracking call
        // below is skipped.
        dismissWithAnim();
        if (agreeRunnable != null) {
            agreeRunnable.run();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onDisagreeClick(View view) {
        dismissWithAnim();
        // A null rejectRunnable just closes the dialog.
        if (rejectRunnable != null) {
            rejectRunnable.run();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
