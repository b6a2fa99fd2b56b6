package com.syvetor.basis.channel;
public class ChannelReader {
}
