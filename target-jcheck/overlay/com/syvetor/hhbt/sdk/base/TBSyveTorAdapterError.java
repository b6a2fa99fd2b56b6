package com.syvetor.hhbt.sdk.base;
public class TBSyveTorAdapterError {
}
