/*
 * RemoteViews layout for a notification with three tap targets (left button, content area, right
 * button), each opening YYWNotificationPolytechnicActivity through its own PendingIntent. The
 * layout's b_padding view is hidden on MIUI and shown elsewhere, both when the views are built and
 * again in toggleOverlayImage.
 */
package com.syvetor.yyw.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.syvetor.basis.callback.Callback;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.DeviceUtils;
import com.syvetor.vipgift.StringDecryptor;
import com.syvetor.yyw.R;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class YYWNotificationRemoteViews1 extends IYYWNotificationRemoteViews {

    static final String titleKey = StringDecryptor.decrypt(new byte[]{
        }, new byte[]{
    });
    static final String actionKey = StringDecryptor.decrypt(new byte[]{
        }, new byte[]{
    });
    static final String channelKey = StringDecryptor.decrypt(new byte[]{
        }, new byte[]{
    });

    public YYWNotificationRemoteViews1(Context context) {
        // The parent is given the package name and layout id, so the views are inflated from this
        // app's hh_yyw_notification_view_1.
        super(context.getPackageName(), com.syvetor.yyw.R.layout.hh_yyw_notification_view_1);

        Intent intent = new Intent(StringDecryptor.decrypt(new byte[]{
        }, new byte[]{
        }));
        intent.setClass(AppContext.getContext(), YYWNotificationPolytechnicActivity.class);
        int iv_l_btn = R.id.iv_l_btn;
        // The request code is the hashCode of a fixed string; String.hashCode is defined by the
        // language, so the code is the same on every run and each of the three buttons keeps one
        // PendingIntent slot that FLAG_UPDATE_CURRENT refreshes instead of duplicating.
        int requestCode = StringDecryptor.decrypt(new byte[]{
        }, new byte[]{
        }).hashCode();
        // The Sensors Analytics helper is called before and after getActivity with the same
        // arguments so the PendingIntent can be tracked; the pair is repeated for each tap target.
        PushAutoTrackHelper.hookIntentGetActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingIntent= PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        
PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        setOnClickPendingIntent(iv_l_btn, pendingIntent);

        Intent intent2 = new Intent(StringDecryptor.decrypt(new byte[]{
        }, new byte[]{
        }));
        intent2.setClass(AppContext.getContext(), YYWNotificationPolytechnicActivity.class);
        int requestCode2 = StringDecryptor.decrypt(new byte[]{
        }, new byte[]{
        }).hashCode();
        PushAutoTrackHelper.hookIntentGetActivity(context, requestCode2, intent2, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingIntent2= PendingIntent.getActivity(context, requestCode2, intent2, PendingIntent.FLAG_UPDATE_CURRENT);
        
PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent2, context, requestCode2, intent2, PendingIntent.FLAG_UPDATE_CURRENT);

        // The content area gets its own PendingIntent with a separate action and request code, so
        // tapping it does not reuse a button's intent.
        setOnClickPendingIntent(R.id.content, pendingIntent2);


        Intent intent3 = new Intent(StringDecryptor.decrypt(new byte[]{
        }, new byte[]{
        }));
        intent3.setClass(AppContext.getContext(), YYWNotificationPolytechnicActivity.class);
        int iv_r_btn = R.id.iv_r_btn;
        int requestCode3 = StringDecryptor.decrypt(new byte[]{
        }, new byte[]{
        }).hashCode();
        PushAutoTrackHelper.hookIntentGetActivity(context, requestCode3, intent3, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingIntent3= PendingIntent.getActivity(context, requestCode3, intent3, PendingIntent.FLAG_UPDATE_CURRENT);
        
PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent3, context, requestCode3, intent3, PendingIntent.FLAG_UPDATE_CURRENT);

        setOnClickPendingIntent(iv_r_btn, pendingIntent3);

        // The setter named by the decrypted string is applied to b_padding with GONE on MIUI and
        // VISIBLE elsewhere.
        if (DeviceUtils.isMiui()) {
            setInt(R.id.b_padding, StringDecryptor.decrypt(new byte[]{
            }, new byte[]{
            }), View.GONE);
        } else {
            setInt(R.id.b_padding, StringDecryptor.decrypt(new byte[]{
            }, new byte[]{
            }), View.VISIBLE);
        }
    }


    /**
     * Reapplies the same MIUI padding choice as the constructor, then calls the callback at once
     * with an empty string.
     */
    @Override
    public void toggleOverlayImage(Callback<String> callback) {
        if (DeviceUtils.isMiui()) {
            setInt(R.id.b_padding, StringDecryptor.decrypt(new byte[]{
            }, new byte[]{
            }), View.GONE);
        } else {
            setInt(R.id.b_padding, StringDecryptor.decrypt(new byte[]{
            }, new byte[]{
            }), View.VISIBLE);
        }
        callback.onResult("");
    }
}
