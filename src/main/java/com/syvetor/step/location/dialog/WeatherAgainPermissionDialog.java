/*
 * Confirm-or-cancel dialog on the shared weather permission layout. The constructor decides
 * whether back presses and outside taps close it. Each button closes the dialog before calling the
 * matching listener method.
 */
package com.syvetor.step.location.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.syvetor.basis.base.dialog.AnimationDialog2;
import com.syvetor.step.R;

/**
 * 描述：定位权限被永久拒绝后的弹窗：确认去系统设置里打开，取消则放弃
 */
public class WeatherAgainPermissionDialog extends AnimationDialog2 {

    public interface OnDialogClickListener {
        void onConfirm();

        void onCancel();
    }

    private final boolean cancelable;
    private final OnDialogClickListener listener;

    public WeatherAgainPermissionDialog(@NonNull Context context, boolean cancelable, OnDialogClickListener listener) {
        super(context);
        this.cancelable = cancelable;
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.step_dialog_weather_permission;
    }

    @Override
    protected void initView() {
        // Applied in initView, so the flag given at construction takes effect when the content is
        // set up.
        setCancelable(cancelable);
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            // Closed before the callback, so the listener runs with the dialog already gone.
            dismiss();
            listener.onConfirm();
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
            listener.onCancel();
        });
    }
}
