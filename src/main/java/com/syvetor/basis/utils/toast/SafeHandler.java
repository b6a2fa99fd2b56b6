/*
 * Handler that passes each message to a wrapped handler and prints any Exception from it, so the
 * Exception is not passed on.
 */
package com.syvetor.basis.utils.toast;

import android.os.Handler;
import android.os.Message;

public class SafeHandler extends Handler {
    private Handler impl;

    public SafeHandler(Handler impl) {
        this.impl = impl;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            impl.handleMessage(msg);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
