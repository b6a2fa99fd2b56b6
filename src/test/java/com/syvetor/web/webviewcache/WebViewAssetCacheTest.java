package com.syvetor.web.webviewcache;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;

/**
 * Serving a page's files from the assets. The app ships no page files here, so the files of the
 * platform's assets (webkit/, images/) stand for them.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewAssetCacheTest {

    @Test
    public void urlsAreServedFromTheBaseDirByPathOrBySuffix() throws Exception {
        WebViewAssetCache cache = WebViewAssetCache.getInstance().init(RuntimeEnvironment.getApplication());
        cache.setSuffixMode(false).setBaseDir("webkit");
        assertNotNull(cache.openForUrl("https://page.local/android-weberror.png"));
        assertNull(cache.openForUrl("https://page.local/missing.js"));

        // suffix mode: the files found under the base dir answer any url that ends with their name
        cache.setBaseDir("images").setSuffixMode(true).preloadAssets();
        InputStream served = null;
        for (int i = 0; i < 100 && served == null; i++) {
            Thread.sleep(20);
            served = cache.openForUrl("https://page.local/static/v2/clock_font.png");
        }
        assertNotNull(served);
        assertNull(cache.openForUrl("https://page.local/static/v2/other.png"));
        cache.release();
    }
}
