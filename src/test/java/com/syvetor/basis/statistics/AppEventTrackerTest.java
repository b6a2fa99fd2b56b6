/*
 * Sends one app-open event through the component report service and one ad-shown event through
 * AdEventReporter. It then reads the EventSender log tag and expects exactly two new records, each
 * a JSON object with a time and a non-empty properties object.
 */
package com.syvetor.basis.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syvetor.basis.ad3.AdEventReporter;
import com.syvetor.basis.componentprovider.ComponentManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/**
 * 事件上报：打开应用（经 AppEventTracker）与广告展示（经 AdEventReporter）的事件交给 EventSender 记录
 */
@RunWith(RobolectricTestRunner.class)
public class AppEventTrackerTest {

    @Test
    public void eventsAreRecorded() throws Exception {
        // Counting the earlier lines first lets the check skip records that other code already
        // logged under the same tag in this JVM.
        int before = ShadowLog.getLogsForTag("EventSender").size();

        ComponentManager.getInstance().getReportService().openApp();
        AdEventReporter.reportAdShown("page", 2);

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("EventSender");
        assertEquals(before + 2, logs.size());
        for (ShadowLog.LogItem log : logs.subList(before, before + 2)) {
            JSONObject record = new JSONObject(log.msg);
            assertTrue(record.has("time"));
            assertTrue(record.getJSONObject("properties").length() > 0);
        }
    }
}
