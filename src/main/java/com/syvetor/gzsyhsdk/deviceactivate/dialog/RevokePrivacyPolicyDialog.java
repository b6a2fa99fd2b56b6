/*
 * Dialog shown when consent to the privacy policy is being withdrawn; back presses and outside
 * taps cannot close it. Its agree button opens a PrivacyPolicyAgainDialog and leaves this one
 * open. Agreeing in that second dialog dismisses this one and runs the stored agree action.
 * Refusing there runs the stored reject action, after which the second dialog finishes all
 * activities. showDialog and showWithCallbacks store both actions before show.
 */
package com.syvetor.gzsyhsdk.deviceactivate.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.syvetor.basis.base.dialog.AnimationDialog2;
import com.syvetor.gzsyhsdk.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class RevokePrivacyPolicyDialog extends AnimationDialog2 {
    private Runnable agreeCallback, rejectCallback;

    public RevokePrivacyPolicyDialog(@NonNull Context context) {
        super(context);
    }

    public static void showDialog(Activity activity, Runnable agreeCallback, Runnable rejectCallback) {
        RevokePrivacyPolicyDialog agreementDialog = new RevokePrivacyPolicyDialog(activity);
        agreementDialog.showWithCallbacks(agreeCallback, rejectCallback);
    }


    public void showWithCallbacks(Runnable agreeCallback, Runnable rejectCallback) {
        this.agreeCallback = agreeCallback;
        this.rejectCallback = rejectCallback;
        show();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.gz_syh_sdk_dialog_back_privacy_agreement_authorize_layout;
    }

    @Override
    protected void initView() {
        setCancelable(false);
        findViewById(R.id.agree).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The wrappers read agreeCallback and rejectCallback only when the second dialog's
                // buttons are pressed, so they use whatever values the fields hold at that moment.
                new PrivacyPolicyAgainDialog(v.getContext()).showWithCallbacks(
                        new Runnable() {
                            @Override
                            public void run() {
                                // This dismiss closes the outer dialog. The second dialog has
                                // already dismissed itself before it runs this wrapper.
                                dismiss();
                                if (agreeCallback != null) agreeCallback.run();
                            }
                        },
                        new Runnable() {
                            @Override
                            public void run() {
                                if (rejectCallback != null) rejectCallback.run();
                            }
                        }
                );
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        findViewById(R.id.disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                if (agreeCallback != null) agreeCallback.run();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
