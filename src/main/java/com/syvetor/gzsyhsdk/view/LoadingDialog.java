/*
 * Dialog that shows only a spinner on a transparent window. Because it is not cancelable, back
 * presses and outside taps leave it open, so callers must dismiss it themselves.
 */
package com.syvetor.gzsyhsdk.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;

/**
 * 描述：加载中的透明对话框（视频广告展示时用于拦截返回键）
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        setCancelable(false);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
