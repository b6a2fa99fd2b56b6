/*
 * Wraps one broadcast receiver that routes three configured intent actions to a single listener.
 * The constructor builds a filter for the three action strings and captures the application
 * context, and register and unregister attach and detach that same receiver instance against this
 * context, so unregister belongs after a matching register. Each incoming broadcast goes first to
 * the analytics push-tracking helper, then is matched against the actions in turn and forwarded to
 * onScreenOn, onScreenOff or onUserPresent.
 */
package com.syvetor.yyw.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.syvetor.basis.utils.AppContext;
import com.syvetor.vipgift.StringDecryptor;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class ScreenStatusReceiver {

  /**
   * Optional and replaceable at any time; broadcasts that arrive while it is null are dropped
   * without error.
   */
  private ScreenStatusListener screenStatusListener;

  String screenOnAction = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
  String userPresentAction = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
  String screenOffAction = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
  /**
   * Built once in the constructor and reused by every register call.
   */
  private IntentFilter intentFilter = null;

  /**
   * Kept final so unregister passes the exact instance that register attached; the context can
   * only detach a receiver it was given.
   */
  private final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);

      // At most one branch fires per broadcast, and an action matching none of the three fields is
      // ignored.
      if (screenOnAction.equals(intent.getAction())) {
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});

        if (screenStatusListener != null) {
          screenStatusListener.onScreenOn();
        }
      } else if (screenOffAction.equals(intent.getAction())) {
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});

        if (screenStatusListener != null) {
          screenStatusListener.onScreenOff();
        }
      } else if (userPresentAction.equals(intent.getAction())) {
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});

        if (screenStatusListener != null) {
          screenStatusListener.onUserPresent();
        }

      }
    }
  };

  /**
   * Taken once from AppContext in the constructor; if it is null, register and unregister do
   * nothing.
   */
  private Context context = null;
  public static final String DEFAULT_ACTION = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

  public ScreenStatusReceiver() {
    intentFilter = new IntentFilter();
    intentFilter.addAction(screenOnAction);
    intentFilter.addAction(screenOffAction);
    intentFilter.addAction(userPresentAction);
    context = AppContext.getContext();
  }

  /**
   * Broadcasts reach the listener only after this call has attached the receiver with the filter.
   */
  public void register() {
    if (null != context) {
      StringDecryptor.decrypt(new byte[]{}, new byte[]{});
      context.registerReceiver(screenReceiver, intentFilter);
    }
  }

  public void setScreenStatusListener(ScreenStatusListener mScreenStatusListener) {
    this.screenStatusListener = mScreenStatusListener;
  }

  /**
   * Android throws IllegalArgumentException when unregistering a receiver that is not registered,
   * so call this only after register.
   */
  public void unregister() {
    if (null != context) {
      StringDecryptor.decrypt(new byte[]{}, new byte[]{});
      context.unregisterReceiver(screenReceiver);
    }
  }

  public interface ScreenStatusListener {

    void onScreenOn();

    void onScreenOff();

    void onUserPresent();
  }
}
