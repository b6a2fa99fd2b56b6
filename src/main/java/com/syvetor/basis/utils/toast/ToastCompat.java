/*
 * Toast subclass with a static helper that uses reflection to replace the Handler inside a Toast's
 * internal object with a SafeHandler that wraps it. The static block looks up the two fields once,
 * using names from StringDecryptor. If the lookup fails, the error is ignored and the fields stay
 * null. injectSafeHandler then catches and prints the resulting exception instead of wrapping the
 * handler.
 */
package com.syvetor.basis.utils.toast;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.syvetor.vipgift.StringDecryptor;

import java.lang.reflect.Field;

public class ToastCompat extends Toast {
    private static Field toastTnField;
    private static Field tnHandlerField;

    static {
        try {
            toastTnField = Toast.class.getDeclaredField(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            toastTnField.setAccessible(true);
            // The second field is looked up on the declared type of the first field, not on Toast
            // itself.
            tnHandlerField = toastTnField.getType().getDeclaredField(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            tnHandlerField.setAccessible(true);
        } catch (Exception ignore) {
        }
    }

    public ToastCompat(Context context) {
        super(context);
    }

    public static void injectSafeHandler(Toast toast) {
        try {
            Object tn = toastTnField.get(toast);
            Handler handler = (Handler) tnHandlerField.get(tn);
            // The wrapper still sends every message to the original handler, so the Toast behaves
            // as before, except that exceptions from the handler are printed.
            tnHandlerField.set(tn, new SafeHandler(handler));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
