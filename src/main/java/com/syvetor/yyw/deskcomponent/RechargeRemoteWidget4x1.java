/*
 * Builds the 4x1 desktop widget as RemoteViews. The constructor wires four tiles to PendingIntents
 * from WidgetPendingIntentFactory, each built from an Intent carrying only an action. It also
 * removes click actions from the two limit views. refreshContent delegates content binding to
 * RechargeRemoteContentView4x1.
 */
package com.syvetor.yyw.deskcomponent;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.syvetor.basis.callback.Callback;
import com.syvetor.vipgift.StringDecryptor;
import com.syvetor.yyw.R;

public class RechargeRemoteWidget4x1 extends BaseWidgetRemoteViews {

    public RechargeRemoteWidget4x1(Context context) {
        // Hands the app package name and the 4x1 layout id to the base class, which the later
        // setOnClickPendingIntent calls rely on.
        super(context.getPackageName(), R.layout.recharge_component_view_4x1);

        //微信收款码
        Intent wechatReceivedIntent = new Intent();
        wechatReceivedIntent.setAction(StringDecryptor.decrypt(new byte[]{},new byte[]{}));
        // Request codes 1 to 4 differ per tile, so each tile gets its own PendingIntent;
        // FLAG_UPDATE_CURRENT updates a matching one when the widget is rebuilt.
        PendingIntent wechatReceivedPendingIntent = WidgetPendingIntentFactory.createPendingIntent(context, 1, wechatReceivedIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        this.setOnClickPendingIntent(R.id.wechat_received_rl, wechatReceivedPendingIntent);


        //扫一扫
        Intent wechatScanIntent = new Intent();
        wechatScanIntent.setAction(StringDecryptor.decrypt(new byte[]{},new byte[]{}));
        PendingIntent wechatScanPendingIntent = WidgetPendingIntentFactory.createPendingIntent(context, 2, wechatScanIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        this.setOnClickPendingIntent(R.id.wechat_scan_ll, wechatScanPendingIntent);


        //趣味抽奖
        Intent bigWheelIntent = new Intent();
        bigWheelIntent.setAction(StringDecryptor.decrypt(new byte[]{},new byte[]{}));
        PendingIntent bigWheelPendingIntent = WidgetPendingIntentFactory.createPendingIntent(context, 3, bigWheelIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        this.setOnClickPendingIntent(R.id.big_wheel_ll, bigWheelPendingIntent);

        //领取红包
        Intent getRedPocketIntent = new Intent();
        getRedPocketIntent.setAction(StringDecryptor.decrypt(new byte[]{},new byte[]{}));
        PendingIntent getRedPocketPendingIntent = WidgetPendingIntentFactory.createPendingIntent(context, 4, getRedPocketIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        this.setOnClickPendingIntent(R.id.get_red_pocket_ll, getRedPocketPendingIntent);

        // A null PendingIntent leaves the time-limit and daily-limit views without a click action
        // from this widget.
        setOnClickPendingIntent(R.id.time_limit_fl, null);
        setOnClickPendingIntent(R.id.daily_limit_iv, null);
    }

    @Override
    public void refreshContent(Callback<Boolean> callback) {
        // Passes this RemoteViews and the caller's callback through unchanged; what is shown is
        // decided in bindRechargeContent.
        RechargeRemoteContentView4x1.bindRechargeContent(this, callback);
    }
}
