/*
 * Sends wallpaper analytics events, each carrying a numeric state, a label and a source string
 * chosen by whether the wallpaper is the app's own. The states are: opened 1, state2 2, saved 3,
 * guide clicked 4, guide shown 5, shown 6. The two desktop-guide events also carry a source
 * supplied by the caller. No method keeps state or filters repeats, so each call sends exactly one
 * event.
 */
package com.syvetor.yyw.stats;

import com.blankj.utilcode.util.JsonUtils;
import com.syvetor.basis.utils.DebugSwitch;
import com.syvetor.basis.utils.EventSender;
import com.syvetor.vipgift.StringDecryptor;

import org.json.JSONObject;

public class WallpaperEventReporter {
    private static void trackEvent(final JSONObject properties) {
        EventSender.track(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), properties);

        if (DebugSwitch.isDebug()) {
            String logTag = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String logText = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + JsonUtils.formatJson(properties.toString());
        }
    }

    /**
     * Maps the boolean to one of two fixed strings, so every event uses the same pair of values
     * for this key.
     */
    private static String wallpaperSource(boolean isUserOur) {
        return isUserOur ?
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}) :
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    /**
     * Puts three keys in order; if one put throws, the later keys are missing but the object is
     * still returned and sent.
     */
    private static JSONObject buildEvent(int activityStateValue, String activityState,
                                         String wallpaperType) {
        JSONObject properties = new JSONObject();
        try {
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), activityState);
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), activityStateValue);
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), wallpaperType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return properties;
    }

    /**
     * State 1, with no extra keys beyond the three from buildEvent.
     */
    public static void reportWallpaperOpened(boolean ourWallpaper) {
        trackEvent(buildEvent(
                1,
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                wallpaperSource(ourWallpaper)
        ));
    }

    /**
     * State 3; the number is the only thing besides the label that sets it apart from the other
     * events.
     */
    public static void reportWallpaperSaved(boolean ourWallpaper) {
        trackEvent(buildEvent(
                3,
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                wallpaperSource(ourWallpaper)
        ));
    }

    /**
     * Guide-shown uses 5, while guide-clicked below uses 4, so the order of the numbers does not
     * follow the order of the methods.
     */
    public static void reportDesktopGuideShown(String source, boolean ourWallpaper) {
        JSONObject properties = buildEvent(
                5,
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                wallpaperSource(ourWallpaper)
        );
        try {
            // A null source removes this key under org.json put rules, and a failure is printed
            // while the event is still sent.
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), source);
        } catch (Exception e) {
            e.printStackTrace();
        }
        trackEvent(properties);
    }

    /**
     * Same shape as the guide-shown event apart from state 4 and its label.
     */
    public static void reportDesktopGuideClicked(String source, boolean ourWallpaper) {
        JSONObject properties = buildEvent(
                4,
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                wallpaperSource(ourWallpaper)
        );
        try {
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), source);
        } catch (Exception e) {
            e.printStackTrace();
        }
        trackEvent(properties);
    }

    /**
     * State 6, the highest value used by this reporter.
     */
    public static void reportWallpaperShown(boolean ourWallpaper) {
        trackEvent(buildEvent(
                6,
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                wallpaperSource(ourWallpaper)
        ));
    }

    /**
     * State 2, built the same way as the opened event.
     */
    public static void reportWallpaperState2(boolean ourWallpaper) {
        trackEvent(buildEvent(
                2,
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                wallpaperSource(ourWallpaper)
        ));
    }
}
