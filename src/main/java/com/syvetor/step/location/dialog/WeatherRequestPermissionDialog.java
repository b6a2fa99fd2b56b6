/*
 * Uses the same layout as WeatherAgainPermissionDialog but is never cancelable. It closes only
 * through its confirm or cancel button, each of which dismisses first and then calls the listener.
 */
package com.syvetor.step.location.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.syvetor.basis.base.dialog.AnimationDialog2;
import com.syvetor.step.R;

/**
 * 描述：申请定位权限前的说明弹窗：确认后申请，取消则不申请
 */
public class WeatherRequestPermissionDialog extends AnimationDialog2 {

    public interface OnDialogClickListener {
        void onConfirm();

        void onCancel();
    }

    private final OnDialogClickListener listener;

    public WeatherRequestPermissionDialog(@NonNull Context context, OnDialogClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.step_dialog_weather_permission;
    }

    @Override
    protected void initView() {
        // Back presses and outside taps are ignored, so the user can leave only through a button,
        // which reaches one of the listener methods.
        setCancelable(false);
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dismiss();
            listener.onConfirm();
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
            listener.onCancel();
        });
    }
}
