/*
 * Supplies a red-pocket content panel that works both as an inflated FrameLayout and, through its
 * static helper, on a RemoteViews. refreshContentVisibility accepts either kind of container. For
 * a RemoteViews it asks SplashConfig whether click limits apply, lets ClickLimitManager re-check
 * and save an unlock when a limit is active, and then shows either the content area or the limit
 * notice. A plain View is left untouched, and any other container type returns at once.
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

/**
 * @describe 页面组件-领取红包
 */
public class RechargeRemoteContentViewRedPocketB extends FrameLayout {

    public RechargeRemoteContentViewRedPocketB(@NonNull Context context) {
        this(context, null);
    }

    public RechargeRemoteContentViewRedPocketB(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RechargeRemoteContentViewRedPocketB(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates the B layout into this frame; the refresh that follows passes this View, so it
        // takes the View branch and changes no visibility.
        inflate(context, R.layout.recharge_component_view_red_pocket_b, this);

        refreshContentVisibility(this, null);
    }

    /**
     * container is typed Object so one helper can serve both a widget RemoteViews and an in-app
     * View; callback may be null.
     */
    public static void refreshContentVisibility(Object container, Callback<Boolean> callback) {
        final RemoteViews remoteViews;
        if (container instanceof RemoteViews) {
            remoteViews = (RemoteViews) container;
        } else if (container instanceof View) {
            // A live View gets no visibility changes here; only the callback step at the end runs
            // for it.
            remoteViews = null;
        } else {
            // Any other type, including null (instanceof is false for null), returns here, so the
            // callback is not invoked.
            return;
        }

        if (remoteViews != null) {
            //控制可见性
            SplashConfig.getInstance().checkVivoPullUp(new Callback<Boolean>() {
                @Override
                public void onResult(Boolean aBoolean) {
                    // A false result means limits are not applied, giving the same layout as the
                    // unlocked branch: content shown, notice hidden.
                    if (aBoolean) {
                        // checkUnlockAndSave runs before the daily and time lock flags are read,
                        // so those checks see any state it updates.
                        if (ClickLimitManager.Companion.getInstance().isClickLimited()) {
                            ClickLimitManager.Companion.getInstance().checkUnlockAndSave();
                        }

                        // The daily lock is tested first, then the time lock; either one produces
                        // the same result, with content hidden and the limit notice shown.
                        if (ClickLimitManager.Companion.getInstance().isDailyClickLock()) {
                            StringDecryptor.decrypt(new byte[]{},
                                    new byte[]{});
                            StringDecryptor.decrypt(new byte[]{}, new byte[]{});

                            //红包B，需要判断 每日点击限制 和 通用点击限制 展示提示信息
                            remoteViews.setViewVisibility(R.id.content_rl, View.GONE);
                            // content_rl and limit_click_fl are always set as a pair with opposite
                            // values, so exactly one of them is visible after every branch.
                            remoteViews.setViewVisibility(R.id.limit_click_fl, View.VISIBLE);
                        } else if (ClickLimitManager.Companion.getInstance().isTimeClickLock()) {
                            StringDecryptor.decrypt(new byte[]{},
                                    new byte[]{});
                            StringDecryptor.decrypt(new byte[]{}, new byte[]{});

                            //红包B，需要判断每日点击限制和通用点击限制展示提示信息
                            remoteViews.setViewVisibility(R.id.content_rl, View.GONE);
                            remoteViews.setViewVisibility(R.id.limit_click_fl, View.VISIBLE);
                        } else {
                            StringDecryptor.decrypt(new byte[]{},
                                    new byte[]{});
                            StringDecryptor.decrypt(new byte[]{}, new byte[]{});

                            // Neither lock is active, so the red-pocket content shows and the
                            // limit notice is hidden.
                            remoteViews.setViewVisibility(R.id.content_rl, View.VISIBLE);
                            remoteViews.setViewVisibility(R.id.limit_click_fl, View.GONE);
                        }
                    } else {
                        remoteViews.setViewVisibility(R.id.content_rl, View.VISIBLE);
                        remoteViews.setViewVisibility(R.id.limit_click_fl, View.GONE);
                    }
                }
            });
        }

        // the constructor passes no callback
        if (callback != null) {
            // The value is always true, whatever visibility branch the SplashConfig check leads
            // to.
            callback.onResult(true);
        }
    }
}
