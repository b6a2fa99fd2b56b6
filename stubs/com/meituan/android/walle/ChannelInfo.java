// Stand-in for Walle's ChannelInfo (com.meituan.android.walle, not served here): the channel that
// Walle writes into a signed APK. Here there is no such APK, so the reader never makes one.
package com.meituan.android.walle;

public class ChannelInfo {

    private final String channel;

    public ChannelInfo(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }
}
