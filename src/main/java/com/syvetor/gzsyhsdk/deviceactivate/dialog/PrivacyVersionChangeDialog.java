/*
 * Dialog announcing a privacy policy change; back presses and outside taps cannot close it. The
 * constructor stores caller-supplied HTML. initView sets a decrypted title, renders the HTML into
 * the detail view when it is non-empty, and builds a description whose single tappable, colored
 * link calls ReportSender.sendStats. Only the close icon dismisses the dialog. showDialog builds
 * the dialog for an activity and shows it in one call.
 */
package com.syvetor.gzsyhsdk.deviceactivate.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SpanUtils;
import com.syvetor.basis.base.dialog.AnimationDialog2;
import com.syvetor.gzsyhsdk.R;
import com.syvetor.gzsyhsdk.report2.ReportSender;
import com.syvetor.vipgift.StringDecryptor;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PrivacyVersionChangeDialog extends AnimationDialog2 {

    private String content;

    public PrivacyVersionChangeDialog(@NonNull Context context, String content) {
        super(context);
        this.content = content;
    }

    public static void showDialog(Activity activity, String content) {
        PrivacyVersionChangeDialog dialog = new PrivacyVersionChangeDialog(activity, content);
        dialog.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.gz_syh_sdk_dialog_privacy_agreement_v_change_layout;
    }

    @Override
    protected void initView() {
        setCancelable(false);
        TextView desc = findViewById(R.id.tv_desc);
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvDetail = findViewById(R.id.tv_detail);
        tvTitle.setText(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        // For null or empty content, the detail view keeps whatever text its layout gives it.
        if (!TextUtils.isEmpty(content)) {
            // The content is parsed as HTML, so its tags become styling and only its text is
            // displayed.
            tvDetail.setText(Html.fromHtml(content));
        }

        SpannableStringBuilder agreementSb = SpanUtils.with(null)
                .append(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                .create();
        // Appends the linked fragment after the plain leading text. Passing desc lets SpanUtils
        // make the span tappable in that TextView.
        agreementSb.append(SpanUtils.with(desc)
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
                        // Overrides the default link color after super applies it.
                        // Color.parseColor throws IllegalArgumentException if the decrypted string
                        // is not a color it can parse.
                        ds.setColor(Color.parseColor(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
                    }
                })
                .create());

        desc.setText(agreementSb);

        findViewById(R.id.iv_close).setOnClickListener(this::onCloseClick);
    }

    @Override
    public void show() {
        super.show();
    }

    @SensorsDataInstrumented
    private void onCloseClick(View view) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

}
