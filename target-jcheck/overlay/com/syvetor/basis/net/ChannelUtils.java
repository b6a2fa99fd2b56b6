package com.syvetor.basis.net;
public class ChannelUtils {
}
