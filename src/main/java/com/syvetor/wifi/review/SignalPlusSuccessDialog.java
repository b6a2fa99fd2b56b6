/*
 * Shows a one-off dialog that reports how many points the signal score rose. The static
 * showAdvance builds the dialog through the private constructor, stores the formatted message,
 * then calls show. The base dialog's hooks supply the layout id, and initView binds the views and
 * wires the confirm button to dismiss. onStart copies the stored message into advanceNumView, so
 * it needs initView to have run first and message to be set before show.
 */
package com.syvetor.wifi.review;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syvetor.basis.base.dialog.AnimationDialog2;
import com.syvetor.step.R;
import com.syvetor.vipgift.StringDecryptor;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.Locale;

public class SignalPlusSuccessDialog extends AnimationDialog2 {

    private String message;
    private TextView advanceNumView;


    private SignalPlusSuccessDialog(@NonNull Context context) {
        super(context);
    }

    public static void showAdvance(Context context, int advance) {
        SignalPlusSuccessDialog dialog = new SignalPlusSuccessDialog(context);
        // Locale.CHINA fixes how the integer argument is formatted, whatever the device locale is.
        dialog.message = String.format(Locale.CHINA, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), advance);
        dialog.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hh_step_dialog_signal_plus_success;
    }

    @Override
    protected void initView() {
        advanceNumView = findViewById(R.id.tv_advance_num);

        TextView doneText = findViewById(R.id.tv_confirm_btn);
        doneText.setText(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        TextView advanceTitle = findViewById(R.id.tv_advance_title);
        advanceTitle.setText(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        doneText.setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        advanceNumView.setText(message);
    }
}
