/*
 * Reports wallpaper lifecycle events to EventSender as JSON properties, keeping no state between
 * calls. Each public method calls buildEvent with its own numeric state code from 1 to 6 and a
 * decrypted state label, together with a type label that wallpaperTypeName picks from the boolean
 * flag. The object is then passed to sendEvent, which makes the track call. The two desktop-guide
 * methods add one extra guide property after buildEvent and before sendEvent.
 */
package com.syvetor.step.report;

import com.blankj.utilcode.util.JsonUtils;
import com.syvetor.basis.utils.DebugSwitch;
import com.syvetor.basis.utils.EventSender;
import com.syvetor.vipgift.StringDecryptor;

import org.json.JSONObject;

public class WallpaperStatReporter {


    public static void reportWallpaperSetting(boolean isUserOurWallPaper){
        // Uses state code 2; every public method passes a different code, from 1 to 6.
        JSONObject object = buildEvent(2, StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                wallpaperTypeName(isUserOurWallPaper));

        sendEvent(object);
    }


    private static void sendEvent(final JSONObject properties) {
        // Every wallpaper event goes through this one track call, so the numeric state code inside
        // the properties is what tells the events apart.
        EventSender.track(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), properties);
        if (DebugSwitch.isDebug()) {
            // debug message is built but not printed
            String tag = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String msg = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + JsonUtils.formatJson(properties.toString());
        }
    }

    /**
     * Puts three properties: the state label, the numeric code and the type label. If a put
     * throws, the exception is printed and the object built so far is still returned, so the
     * caller sends an event with fewer keys rather than nothing.
     */
    private static JSONObject buildEvent(int activityStateValue, String activityState, String wallpaperType) {
        JSONObject layoutEventObj = new JSONObject();
        try {
            layoutEventObj.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), activityState);
            layoutEventObj.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), activityStateValue);
            layoutEventObj.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), wallpaperType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return layoutEventObj;
    }

    public static void reportWallpaperRemoved(boolean isUserOurWallPaper){
        JSONObject object = buildEvent(6, StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                wallpaperTypeName(isUserOurWallPaper));

        sendEvent(object);
    }


    /**
     * true selects the first decrypted label and false the second; the result becomes the type
     * property of every wallpaper event.
     */
    private static String wallpaperTypeName(boolean isUserOurWallPaper) {
        return isUserOurWallPaper ? StringDecryptor.decrypt(new byte[]{}, new byte[]{}) : StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    public static void reportWallpaperChanged(boolean isUserOurWallPaper){
        JSONObject object = buildEvent(3, StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                wallpaperTypeName(isUserOurWallPaper));

        sendEvent(object);
    }


    public static void reportDesktopGuideShown(String desktopWallpaperGuide, boolean isUserOurWallPaper){
        JSONObject object = buildEvent(5, StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                wallpaperTypeName(isUserOurWallPaper));

        // Added after buildEvent so the guide value sits beside the three standard properties. A
        // failure here is printed and the event is still sent without it.
        try {
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), desktopWallpaperGuide);
        } catch (Exception e) {
            e.printStackTrace();
        }

        sendEvent(object);

    }

    /**
     * Uses state code 1.
     */
    public static void reportWallpaperPreview(boolean isUserOurWallPaper){
        JSONObject object = buildEvent(1, StringDecryptor.decrypt(new byte[]{},
                new byte[]{}), wallpaperTypeName(isUserOurWallPaper));

        sendEvent(object);

    }

    public static void reportDesktopGuideClicked(String desktopWallpaperGuide, boolean isUserOurWallPaper){
        // Uses state code 4, while the shown variant uses 5; the guide property is added the same
        // way in both.
        JSONObject object = buildEvent(4, StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                , wallpaperTypeName(isUserOurWallPaper));

        try {
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), desktopWallpaperGuide);
        } catch (Exception e) {
            e.printStackTrace();
        }

        sendEvent(object);
    }


}
