/*
 * Binds the 4x1 recharge widget layout, and one static binder serves both an inflated FrameLayout
 * and a RemoteViews. For a View it only invokes the callback. For RemoteViews it sets the WeChat
 * row from AppCacheStore, then calls SplashConfig.checkVivoPullUp. In that callback it uses
 * ClickLimitManager to pick the daily-limit, hourly-limit or normal panels and then fills the text
 * fields. The outer callback does not wait for checkVivoPullUp's callback, so if that callback
 * runs later, a caller may push the views before those changes are applied.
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
import com.syvetor.yyw.cache.AppCacheStore;
import com.syvetor.yyw.clicklimit.ClickLimitManager;
import com.syvetor.yyw.config.SplashConfig;

public class RechargeRemoteContentView4x1 extends FrameLayout {
    public RechargeRemoteContentView4x1(@NonNull Context context) {
        this(context, null);
    }

    public RechargeRemoteContentView4x1(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RechargeRemoteContentView4x1(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates the layout into this frame before binding; since the binder changes nothing for
        // plain Views, the inflated content keeps its layout-file defaults.
        View.inflate(context, R.layout.recharge_component_view_4x1, this);
        bindRechargeContent(this, null);
    }

    /**
     * view must be a RemoteViews or a View; any other type, including null, returns early without
     * invoking the callback.
     */
    public static void bindRechargeContent(Object view, Callback<Boolean> callback) {
        boolean isWechatHidden = AppCacheStore.isWechatHidden();
        final RemoteViews remoteViews;
        if (view instanceof RemoteViews) {
            remoteViews = (RemoteViews) view;
        } else if (view instanceof View) {
            remoteViews = null;
        } else {
            return;
        }

        if (remoteViews != null) {
            // The WeChat row state set here can still be overridden below, because the
            // hourly-limit branch hides it regardless of this setting.
            if (isWechatHidden) {
                remoteViews.setViewVisibility(R.id.wechat_received_rl, View.GONE);
            } else {
                remoteViews.setViewVisibility(R.id.wechat_received_rl, View.VISIBLE);
            }
            // remoteViews is final so the anonymous callback can capture it; changes made inside
            // only reach the screen if the RemoteViews is pushed after this callback runs.
            SplashConfig.getInstance().checkVivoPullUp(new Callback<Boolean>() {
                @Override
                public void onResult(Boolean value) {
                    if (value) {
                        // checkUnlockAndSave is called before the lock checks, so those checks
                        // read any state it changed.
                        if (ClickLimitManager.Companion.getInstance().isClickLimited()) {
                            ClickLimitManager.Companion.getInstance().checkUnlockAndSave();
                        }
                        // The daily lock is checked first and wins over the hourly lock: content
                        // stays visible, the daily-limit badge is shown and the timer frame is
                        // hidden.
                        if (ClickLimitManager.Companion.getInstance().isDailyClickLock()) { // 每日点击达上限
                            remoteViews.setViewVisibility(R.id.content_rl, View.VISIBLE);
                            remoteViews.setViewVisibility(R.id.time_limit_fl, View.GONE);
                            remoteViews.setViewVisibility(R.id.daily_limit_iv, View.VISIBLE);
                            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                        } else if (ClickLimitManager.Companion.getInstance().isTimeClickLock()) { // 整点点击限制
                            remoteViews.setViewVisibility(R.id.time_limit_fl, View.VISIBLE);
                            remoteViews.setViewVisibility(R.id.daily_limit_iv, View.GONE);
                            remoteViews.setViewVisibility(R.id.content_rl, View.GONE);
                            remoteViews.setViewVisibility(R.id.wechat_received_rl, View.GONE);
                            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                        } else {
                            remoteViews.setViewVisibility(R.id.content_rl, View.VISIBLE);
                            remoteViews.setViewVisibility(R.id.time_limit_fl, View.GONE);
                            remoteViews.setViewVisibility(R.id.daily_limit_iv, View.GONE);
                            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                        }
                    } else {
                        // When the pull-up check is false, click limits are not consulted and the
                        // normal content panel is shown.
                        remoteViews.setViewVisibility(R.id.content_rl, View.VISIBLE);
                        remoteViews.setViewVisibility(R.id.time_limit_fl, View.GONE);
                        remoteViews.setViewVisibility(R.id.daily_limit_iv, View.GONE);
                    }
                    // Texts are written on every branch, including the locked ones where
                    // content_rl is hidden.
                    remoteViews.setTextViewText(R.id.wechat_scan_tv, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    remoteViews.setTextViewText(R.id.big_wheel_tv, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    remoteViews.setTextViewText(R.id.get_red_pocket_tv, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    remoteViews.setTextViewText(R.id.wechat_pay_text_tv, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    remoteViews.setTextViewText(R.id.received_today_text_tv, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    remoteViews.setTextViewText(R.id.today_income_num_tv, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    remoteViews.setTextViewText(R.id.today_income_unit_tv, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    remoteViews.setTextViewText(R.id.withdraw_right_now_tv, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                }
            });
        }
        // Reports true for any accepted input type, whatever the pull-up result.
        if (callback != null) {
            callback.onResult(true);
        }
    }
}
