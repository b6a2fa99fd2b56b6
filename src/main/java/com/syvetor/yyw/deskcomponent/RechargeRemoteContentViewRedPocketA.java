/*
 * Binds the red-pocket A widget layout with the same pattern as the 4x1 binder. A View is accepted
 * but left untouched, while a RemoteViews shows either its content panel or its limit frame,
 * chosen from SplashConfig.checkVivoPullUp and ClickLimitManager. Unlike the 4x1 variant, it sets
 * no text and has no WeChat row, and daily and hourly locks produce the same visibility. The
 * callback gets true right after checkVivoPullUp is called, without waiting for its result.
 */
package com.syvetor.yyw.deskcomponent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvetor.basis.callback.Callback;
import com.syvetor.vipgift.StringDecryptor;
import com.syvetor.yyw.R;
import com.syvetor.yyw.clicklimit.ClickLimitManager;
import com.syvetor.yyw.config.SplashConfig;

public class RechargeRemoteContentViewRedPocketA extends FrameLayout {
    public RechargeRemoteContentViewRedPocketA(@NonNull Context context) {
        this(context, null);
    }

    public RechargeRemoteContentViewRedPocketA(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RechargeRemoteContentViewRedPocketA(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.recharge_component_view_red_pocket_a, this);
        // Binding a View here changes nothing, so the inflated layout shows its layout-file
        // defaults.
        bindRedPocketContent(this, null);
    }

    /**
     * Null input, or input that is neither a View nor a RemoteViews, returns early and the
     * callback is never called.
     */
    public static void bindRedPocketContent(Object view, Callback<Boolean> callback) {
        final RemoteViews remoteViews;
        if (view instanceof RemoteViews) {
            remoteViews = (RemoteViews) view;
        } else if (view instanceof View) {
            remoteViews = null;
        } else {
            return;
        }

        if (remoteViews != null) {
            SplashConfig.getInstance().checkVivoPullUp(new Callback<Boolean>() {
                @Override
                public void onResult(Boolean value) {
                    if (value) {
                        // checkUnlockAndSave runs before the lock checks, so they read any state
                        // it updated.
                        if (ClickLimitManager.Companion.getInstance().isClickLimited()) {
                            ClickLimitManager.Companion.getInstance().checkUnlockAndSave();
                        }
                        // Both lock kinds hide content_rl and show limit_click_fl, so a daily lock
                        // and an hourly lock look identical on this widget.
                        if (ClickLimitManager.Companion.getInstance().isDailyClickLock()) { // 每日点击达上限
                            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                            remoteViews.setViewVisibility(R.id.content_rl, View.GONE);
                            remoteViews.setViewVisibility(R.id.limit_click_fl, View.VISIBLE);
                        } else if (ClickLimitManager.Companion.getInstance().isTimeClickLock()) { // 整点点击限制
                            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                            remoteViews.setViewVisibility(R.id.content_rl, View.GONE);
                            remoteViews.setViewVisibility(R.id.limit_click_fl, View.VISIBLE);
                        } else {
                            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                            remoteViews.setViewVisibility(R.id.content_rl, View.VISIBLE);
                            remoteViews.setViewVisibility(R.id.limit_click_fl, View.GONE);
                        }
                    } else {
                        // With a false pull-up result the limits are not consulted and content is
                        // always shown.
                        remoteViews.setViewVisibility(R.id.content_rl, View.VISIBLE);
                        remoteViews.setViewVisibility(R.id.limit_click_fl, View.GONE);
                    }
                }
            });
        }
        // true is reported for every accepted input, whichever visibility branch was chosen.
        if (callback != null) {
            callback.onResult(true);
        }
    }
}
