/*
 * Process-wide singleton, created lazily through the holder class, that sets the font scale for
 * the app's resources. On first use it reads the system font scale once and maps it to 1.0 or 1.3.
 * applyScaledResources writes that mapped value into a Resources' configuration, and
 * resetFontScale writes 1.0. The mapped value stays cached for the life of the process.
 */
package com.syvetor.basis.utils.fontscale;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.webkit.WebView;

import java.math.BigDecimal;

public class FontScaleManager {
    /**
     * -1 marks that the value has not been read or chosen yet.
     */
    private float systemFontScale = -1;
    private float appliedScale = -1;
    private Double cachedScale;

    private static class Holder {
        private static final FontScaleManager INSTANCE = new FontScaleManager();
    }

    public static FontScaleManager getInstance() {
        return Holder.INSTANCE;
    }

    private FontScaleManager() {
    }

    /**
     * Only the first call does any work: it always leaves cachedScale non-null, and every later
     * call returns at once.
     */
    private void ensureInitialized(Resources resources) {
        if (cachedScale != null) {
            return;
        }
        if (systemFontScale == -1) {
            Configuration configuration = resources.getConfiguration();
            systemFontScale = configuration.fontScale;
            if (appliedScale == -1) {
                // There are only two outcomes: a system scale of 1.15 maps to 1.0, and 1.3 or
                // above maps to 1.3.
                if (systemFontScale <= 1.29) {
                    appliedScale = 1.0f;
                } else {
                    appliedScale = 1.3f;
                }
                // The float 1.3f is really 1.2999999523..., so rounding half-up to two places
                // gives 1.30 as a double.
                cachedScale = new BigDecimal(appliedScale).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            }
        }
    }


    public Resources setFontScale(Resources resources, float scale) {
        Configuration configuration = resources.getConfiguration();
        // updateConfiguration is skipped when the scale already matches.
        if (configuration.fontScale != scale) {
            configuration.fontScale = scale;
            DisplayMetrics metrics = resources.getDisplayMetrics();
            resources.updateConfiguration(configuration, metrics);
        }
        return resources;
    }

    public void fixWebViewTextZoom(WebView webView, String url) {
        // Fixes the WebView's text zoom at 100 percent; the url argument is not used.
        webView.getSettings().setTextZoom(100);
    }

    public Resources applyScaledResources(Resources current) {
        ensureInitialized(current);
        setFontScale(current, appliedScale);
        return current;
    }

    /**
     * Unboxing here cannot fail, because ensureInitialized always sets cachedScale first.
     */
    public double getCachedScale(Resources current) {
        ensureInitialized(current);
        return cachedScale;
    }

    /**
     * Only the configuration is reset; the cached scale is kept, so the next applyScaledResources
     * applies it again.
     */
    public Resources resetFontScale(Resources current) {
        return setFontScale(current, 1.0f);
    }
}
