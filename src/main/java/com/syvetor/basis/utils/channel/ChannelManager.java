/*
 * Delegates to ChannelUtils.getChannelOrDefault, passing AppConstants.CHANNEL_ID as the default
 * value.
 */
package com.syvetor.basis.utils.channel;

import android.content.Context;

import com.syvetor.basis.channel.ChannelUtils;
import com.syvetor.basis.constants.AppConstants;

/**
 * 描述：应用渠道号：安装包中写入的渠道，没有时取构建配置的渠道号
 */
public class ChannelManager {

    public static String getChannelId(Context context) {
        return ChannelUtils.getChannelOrDefault(context, AppConstants.CHANNEL_ID);
    }
}
