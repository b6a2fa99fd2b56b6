/*
 * Shows a privacy-agreement dialog that cannot be cancelled. Its texts come from StringDecryptor,
 * the app name, SDK config text and a value read from MMKV, and the detail text holds two coloured
 * links that send reports. The caller gives agree and reject callbacks through showWithCallbacks,
 * which stores them in fields for the click handlers to use. Agreeing, either here or in the
 * follow-up PrivacyPolicyAgainDialog, dismisses this dialog and then runs checkAndProceed. That
 * method fires the agree callback at once, or one second later on the main thread, depending on
 * channel checks.
 */
package com.syvetor.gzsyhsdk.deviceactivate.dialog;

import com.blankj.utilcode.util.AppUtils;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SpanUtils;
import com.syvetor.basis.base.dialog.AnimationDialog2;
import com.syvetor.basis.utils.MmkvHelper;
import com.syvetor.basis.utils.SystemBarUtils;
import com.syvetor.basis.utils.channel.ChannelChecker;
import com.syvetor.basis.utils.threads.ThreadUtils2;
import com.syvetor.gzsyhsdk.R;
import com.syvetor.gzsyhsdk.core.SdkFacade;
import com.syvetor.gzsyhsdk.report2.ReportSender;
import com.syvetor.vipgift.StringDecryptor;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class PrivacyAgreementDialog extends AnimationDialog2 {
    /**
     * Both callbacks are set only by showWithCallbacks and may be null, so every place that runs
     * one checks for null first.
     */
    private Runnable agreeCallback;
    private Runnable rejectCallback;
    public PrivacyAgreementDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.gz_syh_sdk_dialog_privacy_agreement_layout;
    }

    /**
     * The callbacks are stored before show() so they are already in place when the buttons can be
     * clicked; the system bars are hidden only after the dialog is shown.
     */
    public void showWithCallbacks(Runnable onAgree, Runnable onDisagree) {
        this.agreeCallback = onAgree;
        this.rejectCallback = onDisagree;
        show();
        SystemBarUtils.hideSystemBars(getWindow(), false);
    }

    @SuppressLint("")
    @Override
    protected void initView() {
        // Back presses and outside touches do not close the dialog, so the two buttons are its
        // only exits.
        setCancelable(false);
        setupTexts();
        findViewById(R.id.agree).setOnClickListener(this::onAgreeClick);
        findViewById(R.id.disagree).setOnClickListener(this::onDisagreeClick);
    }


    private void setupTexts() {
        final TextView tvDesc = findViewById(R.id.tv_desc);
        AppUtils.getAppName(getContext().getPackageName());
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(StringDecryptor.decrypt(
                new byte[]{},
                new byte[]{}));
        TextView tvDetail = findViewById(R.id.tv_detail);
        tvDetail.setText(buildAgreementText(tvDetail, StringDecryptor.decrypt(
                new byte[]{},
                new byte[]{})));
        tvDesc.setText(StringDecryptor.decrypt(
                new byte[]{},
                new byte[]{}));
    }

    @SensorsDataInstrumented
    private void onAgreeClick(View view) {
        // The dismiss animation starts before checkAndProceed, so the agree callback runs while or
        // after the dialog closes.
        dismissWithAnim();
        checkAndProceed();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onDisagreeClick(View view) {
        // Disagreeing does not close this dialog but opens a second confirmation. Its first
        // runnable repeats the agree path, and its second runs the reject callback and then
        // dismisses without animation.
        new PrivacyPolicyAgainDialog(view.getContext()).showWithCallbacks(new Runnable() {
            @Override
            public void run() {
                dismissWithAnim();
                checkAndProceed();
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (rejectCallback != null) {
                    rejectCallback.run();
                }
                dismiss();
            }
        });
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The color argument is parsed by Color.parseColor in each link's updateDrawState, so it is
     * only parsed when the links are drawn. The text is built in this order: prefix, app name and
     * suffix; an optional SDK config line; an optional MMKV value with a newline; fixed text;
     * first link; text; second link; closing text.
     */
    private CharSequence buildAgreementText(TextView tvDetail, String color) {
        String appName = AppUtils.getAppName(getContext().getPackageName());

        // The default is null, so a missing key and an empty value are both skipped by the isEmpty
        // check below.
        String gzSdkTestAb = MmkvHelper.getInstance()
                .getMmkv(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                .decodeString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), null);
        final SpannableStringBuilder disclosure = SpanUtils.with(null)
                .append(StringDecryptor.decrypt(
                        new byte[]{},
                        new byte[]{})
                        + appName + StringDecryptor.decrypt(
                        new byte[]{},
                        new byte[]{}))
                .create();

        // The decrypted format string takes two arguments, the app name first and then the
        // configured text, and is appended only when that text is non-empty.
        if (!TextUtils.isEmpty(SdkFacade.getSdkConfig().getText())) {
            disclosure.append(String.format(
                    StringDecryptor.decrypt(
                            new byte[]{},
                            new byte[]{}),
                    appName, SdkFacade.getSdkConfig().getText()));
        }

        if (!TextUtils.isEmpty(gzSdkTestAb)) {
            disclosure.append(gzSdkTestAb).append("\n");
        }

        disclosure.append(StringDecryptor.decrypt(
                new byte[]{},
                new byte[]{}));

        // SpannableStringBuilder.append returns the same builder, so mutableText and disclosure
        // are one object and all later appends extend the same text.
        final SpannableStringBuilder mutableText = disclosure.append(SpanUtils.with(tvDetail)
                        .append(StringDecryptor.decrypt(
                                new byte[]{},
                                new byte[]{}))
                        .setClickSpan(new ClickableSpan() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(@NonNull View widget) {
                                // The first link sends the report and the second sends stats, and
                                // each click is then passed to Sensors click tracking.
                                ReportSender.sendReport(getContext());
                                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(Color.parseColor(color));
                            }
                        }).create())
                .append(StringDecryptor.decrypt(
                        new byte[]{},
                        new byte[]{}))
                .append(SpanUtils.with(tvDetail).append(StringDecryptor.decrypt(
                        new byte[]{}, new byte[]{})).setClickSpan(new ClickableSpan() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(@NonNull View widget) {
                        ReportSender.sendStats(getContext());
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor(color));
                    }
                }).create())
                .append(StringDecryptor.decrypt(
                        new byte[]{}, new byte[]{}));
        mutableText.append(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        return mutableText;
    }

    /**
     * The delayed path is taken when ChannelChecker passes all its conditions, or when the package
     * channel id is in blockedTags. For example, blockedTags ["a","b"] with channel "b" waits 1000
     * ms. A null list counts as no match, which leads to the immediate callback.
     */
    private void checkAndProceed() {
        if (ChannelChecker.checkAllConditions(getContext())) {
            runAgreeDelayed();
            return;
        }

        final List<String> blockedTags = SdkFacade.getSdkConfig().blockedTags;
        final String channelId = SdkFacade.getPackageChannelId();
        boolean isContain = false;
        if (blockedTags != null) {
            for (String tag : blockedTags) {
                if (tag.equals(channelId)) {
                    isContain = true;
                    break;
                }
            }
        }

        if (isContain) {
            runAgreeDelayed();
        }else {
            invokeAgreeCallback();
        }
    }

    private void runAgreeDelayed() {
        // agreeCallback is read when the posted task runs, one second later on the main thread,
        // after the dialog has been dismissed.
        ThreadUtils2.postMainDelayed(this::invokeAgreeCallback, 1000L);
    }

    private void invokeAgreeCallback() {
        if (agreeCallback != null) {
            agreeCallback.run();
        }
    }
}
