// Stand-in for the TBSyveTor ad aggregator SDK's TBSyveTorSplashEye (the small view some networks keep
// after a splash closes), which can't run here: the SDK is not in the project. No member is called,
// and the stand-in splash has none: it passes null.
package com.syvetor.hhbt.sdk.splash;

public interface TBSyveTorSplashEye {
}
