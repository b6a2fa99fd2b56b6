package com.syvetor.hhbt.sdk.natives;
public class TBSyveTorNativeData {
}
