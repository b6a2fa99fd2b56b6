package com.syvetor.basis.utils.channel;
public class ChannelManager {
}
