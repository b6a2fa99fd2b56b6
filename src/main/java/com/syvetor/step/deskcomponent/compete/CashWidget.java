/*
 * Home-screen widget provider that overrides no callbacks, so its broadcasts get
 * AppWidgetProvider's default handling.
 */
package com.syvetor.step.deskcomponent.compete;

import android.appwidget.AppWidgetProvider;

public class CashWidget extends AppWidgetProvider {

    private static final String LOG_TAG = null;

    public static final int LEVEL_ONE = 1;

    public static final int LEVEL_TWO = 2;

    public static final int LEVEL_THIRTY = 30;

    public static final int LEVEL_FORTY = 40;

    public static final int LEVEL_FIFTY = 50;

    public static final int LEVEL_NINETY = 90;

    /**
     * Never assigned here, so it stays null.
     */
    private static int[] levelValues;
}
