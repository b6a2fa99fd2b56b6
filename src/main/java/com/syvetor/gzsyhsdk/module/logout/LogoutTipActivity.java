/*
 * A full-screen page shown for an account logout, where the user can either exit the app or cancel
 * the logout. start() posts to the main thread, runs an optional LogoutTask class taken from the
 * SDK config, and then opens this activity in a new task. initView reads a stored "logging out"
 * flag and a finish time from MMKV. These decide which of two panels is shown and what its
 * description says, and the SDK config's cancelable flag picks between two sets of texts.
 * Cancelling goes through a confirm panel to the account service, and both cancelling and exiting
 * report the result to LogoutManager.
 */
package com.syvetor.gzsyhsdk.module.logout;

import com.syvetor.basis.componentprovider.ComponentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.syvetor.basis.base.activity.BaseActivity;
import com.syvetor.basis.utils.AdSettings;
import com.syvetor.basis.utils.TextViewUtils;
import com.syvetor.basis.utils.MmkvHelper;
import com.syvetor.basis.utils.threads.ThreadUtils2;
import com.syvetor.gzsyhsdk.util.DateFormatter;
import com.syvetor.gzsyhsdk.R;
import com.syvetor.gzsyhsdk.core.SdkFacade;
import com.syvetor.gzsyhsdk.device.logout.LogoutManager;
import com.syvetor.vipgift.StringDecryptor;
import com.tencent.mmkv.MMKV;

public class LogoutTipActivity extends BaseActivity {

    private View mLogoutingView;
    private View mLogoutedView;
    private View mCancelConfirmView;

    /**
     * With no call to super, the page stays on top, so the only ways out are the exit and cancel
     * buttons.
     */
    @Override
    public void onBackPressed() {
        // 返回键不关闭注销页面
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every id that initView looks up, because each found view is used
        // without a null check.
        setContentView(R.layout.gz_syh_sdk_activity_logout_hint_sceneadsdk);
        initView();
    }

    private void cancelLogout() {
        AdSettings.getInstance().isFlagBitOn();
        // On success the stored logout state is reset, the page closes, interception is cleared
        // and pending work is finished with true, whereas exit() passes false. On failure a long
        // toast is shown and the confirm panel stays open, so the user can try again.
        ComponentManager.Companion.getInstance().getAccountService()
                .cancelLogout(tokenResult -> {
                    LogoutManager.getInstance().applyLogoutState(false, false, 0L);
                    finish();
                    LogoutManager.getInstance().setIntercepted(false);
                    LogoutManager.getInstance().finishPending(true);
                }, throwable -> {
                    Toast.makeText(LogoutTipActivity.this, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), Toast.LENGTH_LONG).show();
                });
    }

    /**
     * Interception is cleared and pending work is finished before every activity is closed, this
     * one included.
     */
    private void exit() {
        LogoutManager.getInstance().setIntercepted(false);
        LogoutManager.getInstance().finishPending(false);
        com.blankj.utilcode.util.ActivityUtils.finishAllActivities();
    }

    private void initView() {
        mLogoutingView = findViewById(R.id.view_logouting);
        mLogoutedView = findViewById(R.id.view_logouted);
        mCancelConfirmView = findViewById(R.id.view_cancel_confirm);
        TextView loggingTitle = findViewById(R.id.tv_logouting_title);
        TextView loggedTitle = findViewById(R.id.tv_logouted_title);

        // Titles, the cancel button and the descriptions each have two texts, chosen by
        // cancelable. Only the non-cancelable branch fills in and styles the cancel description
        // view.
        boolean cancelable = SdkFacade.getSdkConfig().cancelable;
        if (cancelable) {
            loggingTitle.setText(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            loggedTitle.setText(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        } else {
            loggingTitle.setText(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            loggedTitle.setText(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));

            TextView cancelDescView = findViewById(R.id.tv_cancel_desc);
            cancelDescView.setText(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            TextViewUtils.applyStyle(cancelDescView);
        }
        TextViewUtils.applyStyle(loggingTitle);
        TextViewUtils.applyStyle(loggedTitle);
        TextViewUtils.applyStyle(findViewById(R.id.tv_cancel_confirm_title));

        // Each panel has its own exit button, and both call exit().
        findViewById(R.id.btn_logouting_exit).setOnClickListener(v -> {
            exit();
        });
        TextView cancelButton = findViewById(R.id.btn_logouting_cancel);
        if (cancelable) {
            cancelButton.setText(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        } else {
            cancelButton.setText(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        // This button does not cancel anything yet. It swaps the logging-out panel for the confirm
        // panel, whose OK button calls cancelLogout and whose cancel button swaps the panels back.
        // INVISIBLE keeps the layout space of the hidden panel.
        cancelButton.setOnClickListener(v -> {
            mLogoutingView.setVisibility(View.INVISIBLE);
            mCancelConfirmView.setVisibility(View.VISIBLE);
        });

        findViewById(R.id.btn_cancel_cancel).setOnClickListener(v -> {
            mLogoutingView.setVisibility(View.VISIBLE);
            mCancelConfirmView.setVisibility(View.INVISIBLE);
        });
        findViewById(R.id.btn_cancel_ok).setOnClickListener(v -> {
            cancelLogout();
        });

        findViewById(R.id.btn_logouted_exit).setOnClickListener(v -> {
            exit();
        });

        // When the keys are missing, logouting falls back to false and finishTime to 0L. In that
        // case the finished panel is shown, with time 0 formatted as its date.
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        boolean logouting = mmkv.getBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), false);
        long finishTime = mmkv.getLong(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 0L);

        // Exactly one of the two panels is made visible here, depending on the stored flag.
        if (logouting) {
            mLogoutingView.setVisibility(View.VISIBLE);

            // The text is a prefix, then the formatted finish time, then a cancelable-dependent
            // part that runs onto a second line after "\n".
            StringBuffer description = new StringBuffer();
            description.append(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            description.append(DateFormatter.formatMillis(finishTime, StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
            if (cancelable) {
                description.append(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                description.append("\n");
                description.append(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            } else {
                description.append(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                description.append("\n");
                description.append(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            }

            TextView loggintDesc = findViewById(R.id.tv_logouting_desc);
            loggintDesc.setText(description);
        } else {
            mLogoutedView.setVisibility(View.VISIBLE);

            // The finished-panel text has the same prefix and time, followed by a single
            // cancelable-dependent part with no line break.
            StringBuffer description = new StringBuffer();
            description.append(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            description.append(DateFormatter.formatMillis(finishTime, StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
            if (cancelable) {
                description.append(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            } else {
                description.append(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            }

            TextView loggintDesc = findViewById(R.id.tv_logouted_desc);
            loggintDesc.setText(description);
        }
    }

    /**
     * The work is posted to the main thread, so start may be called from any thread.
     */
    public static void start(Context context) {
        ThreadUtils2.postToMain(() -> {
            logoutOperating(context);

            try {
                Class logoutTaskCls = SdkFacade.getSdkConfig().logoutPageClass;
                if (logoutTaskCls != null) {
                    // The configured class must implement LogoutTask and have an accessible no-arg
                    // constructor. A failed cast, a failed construction or an exception thrown by
                    // run is caught, so the page still opens.
                    LogoutTask logoutTask = (LogoutTask) logoutTaskCls.newInstance();
                    logoutTask.run();
                }
            } catch (Exception e) {
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                e.getMessage();
            }

            Intent intent = new Intent(context, LogoutTipActivity.class);
            // The new-task flag lets context be a non-Activity context, such as the application
            // context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        });
    }

    public static void logoutOperating(Context context) {
    }
}
