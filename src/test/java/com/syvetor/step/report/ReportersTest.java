package com.syvetor.step.report;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The step part's stat reporters, which send their events through EventSender (it logs each one
 * under its tag). The once-per-process reports go out once until their flags are reset.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportersTest {

    private static int tracked() {
        return ShadowLog.getLogsForTag("EventSender").size();
    }

    @Test
    public void eventsAreTrackedAndOneShotOnesOnlyOnce() {
        OneShotReporter.resetFlags();
        ShadowLog.clear();
        StatReporter.reportType3(7);
        WallpaperStatReporter.reportWallpaperPreview(true);
        AdPosReporter.reportAdPos("exit");
        assertEquals(3, tracked());

        OneShotReporter.reportStartOnce();
        OneShotReporter.reportStartOnce();
        OneShotReporter.reportPageClickOnce("home");
        OneShotReporter.reportPageClickOnce("home");
        assertEquals(5, tracked());

        OneShotReporter.resetFlags();
        OneShotReporter.reportStartOnce();
        assertEquals(6, tracked());
    }
}
