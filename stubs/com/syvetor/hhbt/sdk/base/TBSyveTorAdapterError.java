// Stand-in for the TBSyveTor ad aggregator SDK's TBSyveTorAdapterError (an ad source's error), which
// can't run here: the SDK is not in the project. The app only receives it; no member is called, and
// the stand-in ads never report one.
package com.syvetor.hhbt.sdk.base;

public class TBSyveTorAdapterError {

    private TBSyveTorAdapterError() {
    }
}
