// Stand-in for the TBSyveTor SDK's GroMoreAdInfo (what it can read about a GroMore ad), which can't run
// here: the SDK is not in the project. The app reads one Double field of it by reflection, under a
// name that is hidden in the app's strings; here the only field is the eCPM in cents, which is null
// because nothing is known about the ad.
package com.syvetor.hhbt.gromore;

public class GroMoreAdInfo {

    private Double ecpm;

    GroMoreAdInfo() {
    }
}
