/*
 * Asks ChannelManager for the channel of the test Application and expects exactly the build-time
 * AppConstants.CHANNEL_ID.
 */
package com.syvetor.basis.utils.channel;

import static org.junit.Assert.assertEquals;

import com.syvetor.basis.constants.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 渠道：安装包里没有写入渠道时用构建配置的渠道号
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelManagerTest {

    @Test
    public void channelFallsBackToBuildConfig() {
        assertEquals(AppConstants.CHANNEL_ID, ChannelManager.getChannelId(RuntimeEnvironment.getApplication()));
    }
}
