package com.syvetor.bugly;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.syvetor.main.bootstrap.CrashReporter;
import com.tencent.bugly.CrashModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Crash reporting as the start sets it up (main's CrashReporter → BuglyHelper → the real Bugly SDK).
 * Bugly's app id is read from manifest meta-data under a hidden name (""), which the manifest lacks:
 * Bugly is given no app id and stays off, so nothing is sent to its server.
 */
@RunWith(RobolectricTestRunner.class)
public class BuglyHelperTest {

    @Test
    public void withoutAppIdBuglyStaysOff() {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        CrashReporter.getInstance().init("channel", "1.0", "1");
        BuglyHelper.reportException(new IllegalStateException("caught"));

        assertTrue("Bugly refused to start without an app id", ShadowLog.getLogs().stream()
                .anyMatch(log -> log.msg.contains("crashReportAppID")));
        assertFalse(CrashModule.getInstance().hasInitialized());
        assertSame("Bugly's crash handler is not installed", before, Thread.getDefaultUncaughtExceptionHandler());
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            assertFalse("no Bugly upload thread", thread.getName().startsWith("BuglyThread-"));
        }
    }
}
