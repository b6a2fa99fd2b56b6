package com.syvetor.basis.net.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockWebServer;

/**
 * The APK downloader hands the download to the system DownloadManager, which it looks up under a
 * hidden service name (""): there is none, so the download can't start and the user is told.
 */
@RunWith(RobolectricTestRunner.class)
public class ApkDownloaderTest {

    @After
    public void tearDown() {
        ApkDownloader.release();
    }

    @Test
    public void downloadThatCannotStartTellsTheUser() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start();
        try {
            ApkDownloader.getInstance(RuntimeEnvironment.getApplication())
                    .startDownloadAsync("Game", server.url("/game.apk").toString(), "com.example.game", true);
            long end = System.currentTimeMillis() + 10_000;
            while (ShadowToast.shownToastCount() == 0 && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Game"));
            assertEquals(0, server.getRequestCount());
        } finally {
            server.shutdown();
        }
    }
}
