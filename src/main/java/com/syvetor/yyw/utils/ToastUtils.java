/*
 * Shows text in a toast built from a custom layout, keeping at most one of these toasts on screen.
 * Empty or null text is ignored. Otherwise the work is handed to the main thread, where the
 * previous toast is cancelled before a new one is created and shown.
 */
package com.syvetor.yyw.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.threads.ThreadUtils2;
import com.syvetor.basis.utils.toast.ToastCompat;
import com.syvetor.yyw.R;

public class ToastUtils {
  /**
   * Last toast shown, kept so the next call can cancel it first.
   */
  private static Toast currentToast;

  public static void showToast(String text) {
    if (TextUtils.isEmpty(text)) {
      return;
    }

    ThreadUtils2.runOnMainThread(() -> {
      if(currentToast != null){
        currentToast.cancel();
      }
      currentToast = Toast.makeText(AppContext.getContext(), "", Toast.LENGTH_LONG);
      // Only on API level 25 does the toast get its handler swapped by ToastCompat before being
      // shown.
      if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
        ToastCompat.injectSafeHandler(currentToast);
      }
      currentToast.setView(createToastView(AppContext.getContext(), text));
      currentToast.show();
    }, false);
  }

  /**
   * Inflates the layout without a parent and sets the text on its view with id text.
   */
  private static View createToastView(Context context, CharSequence text) {
    View view = LayoutInflater.from(context).inflate(R.layout.hh_yyw_common_sytle1_toast_layout, null);

    TextView textView = view.findViewById(R.id.text);
    textView.setText(text);
    return view;
  }

}
