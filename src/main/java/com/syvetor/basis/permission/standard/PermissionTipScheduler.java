/*
 * Shows a permission tip on the main thread through a Handler message and keeps the Runnable
 * returned by GZPermissionTipActivity.start, so the tip can be dismissed later. showTip always
 * calls cancel first, then queues a new message.
 */
package com.syvetor.basis.permission.standard;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 权限提示调度器，负责管理提示信息的显示与取消。
 * <p>
 * 提供tip显示、取消及回调机制，避免重复显示。
 */
public class PermissionTipScheduler {

    //  常量
    private final int MSG_SHOW_TIP = 1;
    //  成员变量
    private Runnable cancelCallback = null;
    private String tipText;
    //  实例对象
    private Handler handler = new TipMessageHandler(Looper.getMainLooper());

    /**
     * 取消当前提示并触发回调。
     */
    public void cancel() {
        handler.removeMessages(MSG_SHOW_TIP);
        if (cancelCallback != null) {
            cancelCallback.run();
        }
    }

    /**
     * 显示自定义内容tip，若已有tip则先取消。
     * @param tipContent 提示内容
     */
    public void showTip(String tipContent) {
        cancel();
        tipText = tipContent;
        Message message = handler.obtainMessage(MSG_SHOW_TIP);
        // A zero delay still defers display to the main looper, so a cancel() arriving before the
        // message is handled removes it and nothing is shown; tipText is read only when the
        // message is handled.
        handler.sendMessageDelayed(message, 0);
    }

    private class TipMessageHandler extends Handler {
        TipMessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_SHOW_TIP) {
                // 显示提示弹窗
                cancelCallback = GZPermissionTipActivity.start(tipText);
            }
        }
    }

}
