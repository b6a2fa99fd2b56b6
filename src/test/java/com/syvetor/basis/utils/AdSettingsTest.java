/*
 * Writes the agreement flag and an AppConfig through AdSettings, then simulates a process restart
 * with AppProcess. Both values are read back from storage to show they persist.
 */
package com.syvetor.basis.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syvetor.basis.componentprovider.main.callback2.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 设置与标记：写入后像新进程启动一样丢掉内存中的实例与缓存，再读回
 */
@RunWith(RobolectricTestRunner.class)
public class AdSettingsTest {

    @Before
    public void freshProcess() throws Exception {
        // Starts with no cached AdSettings instance, so the writes below go through a freshly
        // loaded one.
        AppProcess.restart();
    }

    @After
    public void uninstall() throws Exception {
        AppProcess.uninstall();
    }

    @Test
    public void settingsSurviveRestart() throws Exception {
        AdSettings.getInstance().setAgreed(true);
        AppConfig info = new AppConfig();
        info.gamePageUrl = "game";
        info.backAdInterval = 30;
        AdSettings.getInstance().setAppInfo(info);

        // Restart drops the AdSettings singleton and the cached preferences, so the reads that
        // follow can only see what reached storage.
        AppProcess.restart();

        assertTrue(AdSettings.getInstance().isAgreed());
        AppConfig read = AdSettings.getInstance().getAppInfo();
        assertEquals("game", read.gamePageUrl);
        assertEquals(30, read.backAdInterval);
    }
}
