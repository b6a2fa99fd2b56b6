// Stand-in for SensorsData's @SensorsDataInstrumented (its SDK is not served here): the mark its build
// plugin leaves on the methods it put tracking hooks into. It has no effect.
package com.sensorsdata.analytics.android.sdk;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface SensorsDataInstrumented {
}
