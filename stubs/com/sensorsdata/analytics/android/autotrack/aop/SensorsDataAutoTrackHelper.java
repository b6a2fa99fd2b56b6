// Stand-in for SensorsData's SensorsDataAutoTrackHelper (its SDK is not served here): the click
// tracking hook that SensorsData's build plugin puts into click handlers. Pure tracking: does nothing.
package com.sensorsdata.analytics.android.autotrack.aop;

import android.view.View;

public class SensorsDataAutoTrackHelper {

    public static void trackViewOnClick(View view) {
    }
}
