/*
 * Second-chance privacy consent dialog that back presses and outside taps cannot close.
 * showWithCallbacks stores the agree and reject actions before calling show, and the button
 * handlers read those fields when they are clicked. Agree dismisses the dialog and then runs the
 * agree action. Disagree runs the reject action and finishes every activity without dismissing.
 * The close icon only dismisses. The description is built from decrypted fragments with two
 * tappable, colored links, and each link calls a ReportSender method with the dialog's context.
 */
package com.syvetor.gzsyhsdk.deviceactivate.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.syvetor.basis.base.dialog.AnimationDialog2;
import com.syvetor.basis.utils.SystemBarUtils;
import com.syvetor.gzsyhsdk.R;
import com.syvetor.gzsyhsdk.report2.ReportSender;
import com.syvetor.vipgift.StringDecryptor;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PrivacyPolicyAgainDialog extends AnimationDialog2 {
    /**
     * Both stay null unless showWithCallbacks set them. A plain show() leaves them null, and the
     * click handlers then skip running them.
     */
    private Runnable agreeCallback, rejectCallback;

    public PrivacyPolicyAgainDialog(@NonNull Context context) {
        super(context);
    }

    public void showWithCallbacks(Runnable agreeCallback, Runnable rejectCallback) {
        this.agreeCallback = agreeCallback;
        this.rejectCallback = rejectCallback;
        show();
        SystemBarUtils.hideSystemBars(getWindow(), false);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.gz_syh_sdk_dialog_privacy_agreement_again_layout;
    }

    @Override
    protected void initView() {
        setCancelable(false);
        initAgreementText();

        TextView tvDisAgree = findViewById(R.id.disagree);
        findViewById(R.id.agree).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Dismissing first means the agree action runs after this dialog is closed, so the
                // action can close or open other dialogs.
                dismiss();
                if (agreeCallback != null) agreeCallback.run();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvDisAgree.setOnClickListener(this::onDisagreeClick);
        findViewById(R.id.iv_close).setOnClickListener(this::onCloseClick);

    }

    @SensorsDataInstrumented
    private void onCloseClick(View view) {
        this.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onDisagreeClick(View view) {
        // The reject action runs before finishAllActivities, while the app's activities still
        // exist.
        if (rejectCallback != null) rejectCallback.run();
        ActivityUtils.finishAllActivities();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    // Builds the description text with its two clickable links
    private void initAgreementText() {
        TextView desc = findViewById(R.id.tv_desc);
        // The plain leading text needs no TextView, so it passes null. The linked fragments below
        // pass desc so SpanUtils can make their ClickableSpan respond to taps in that view.
        SpannableStringBuilder agreementSb = SpanUtils.with(null)
                .append(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                .create();
        agreementSb.append(SpanUtils.with(desc)
                        .append(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                        .setClickSpan(new ClickableSpan() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(@NonNull View widget) {
                                // The first link sends the report through ReportSender, and the
                                // second link sends stats instead.
                                ReportSender.sendReport(getContext());
                                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                super.updateDrawState(ds);
                                // Replaces the link color that super set. The color string is
                                // parsed on every draw, and Color.parseColor throws
                                // IllegalArgumentException for a string it cannot parse.
                                ds.setColor(Color.parseColor(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
                            }
                        })
                        .create())
                .append(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                .append(SpanUtils.with(desc)
                        .append(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                        .setClickSpan(new ClickableSpan() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(@NonNull View widget) {
                                ReportSender.sendStats(getContext());
                                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(Color.parseColor(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
                            }
                        })
                        .create())
                .append(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        desc.setText(agreementSb);
    }

}
