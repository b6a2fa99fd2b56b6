package com.syvetor.hhbt.sdk.splash;
public class TBSyveTorSplashEye {
}
