package com.syvetor.hhbt.sdk;
public class TBSyveTorAdSourceStatusListener {
}
