package com.syvetor.hhbt.sdk;
public class TBSyveTorNetworkInitListener {
}
