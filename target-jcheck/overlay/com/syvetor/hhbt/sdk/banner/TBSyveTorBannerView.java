package com.syvetor.hhbt.sdk.banner;
public class TBSyveTorBannerView {
}
