// Stand-in for the TBSyveTor SDK's GroMoreAdInfoReader, which can't run here: the SDK is not in the
// project; the real one digs the network's details out of a GroMore ad object. read() gives a
// GroMoreAdInfo that knows nothing about the ad (its eCPM is null).
package com.syvetor.hhbt.gromore;

public class GroMoreAdInfoReader {

    public static GroMoreAdInfo read(Object ad, int adType, String placementId, int flags) {
        return new GroMoreAdInfo();
    }
}
