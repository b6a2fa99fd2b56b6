/*
 * Small message dialog shown over an ad. show(Config) sets the text, shows the dialog and
 * schedules an automatic dismiss on the main thread.
 */
package com.syvetor.web.view.webdialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * 描述：广告展示时盖在其上的提示弹窗：显示 message，duration 毫秒后自动关闭（不大于 0 时不自动关闭）
 */
public class Dialog2 extends Dialog {

    public static class Config {
        public long duration;
        public String message;
    }

    private final TextView messageView;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public Dialog2(Activity activity) {
        super(activity);
        messageView = new TextView(activity);
        // 16 dp converted to pixels, e.g. density 2.0 gives 32 px on every side.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        messageView.setPadding(padding, padding, padding, padding);
        setContentView(messageView);
    }

    public void show(Config config) {
        // Dropping earlier callbacks stops a timer left by a previous show from closing this one
        // early.
        handler.removeCallbacksAndMessages(null);
        messageView.setText(config.message);
        show();
        if (config.duration > 0) {
            handler.postDelayed(this::dismiss, config.duration);
        }
    }
}
