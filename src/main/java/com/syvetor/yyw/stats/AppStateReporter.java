/*
 * Reports app state events: each report builds one JSON object from an event type, an event code
 * and a snapshot of readiness and wallpaper flags, then passes it to EventSender.track under a
 * single event name. reportVisibility adds the visibility flag on top of that snapshot before
 * sending. buildStateEvent is public, so callers can build the same snapshot and add their own
 * fields. Nothing is kept between calls; every flag is read fresh from PermissionManager,
 * WallpaperEngine and AppCacheStore.
 */
package com.syvetor.yyw.stats;

import com.blankj.utilcode.util.JsonUtils;
import com.syvetor.basis.utils.EventSender;
import com.syvetor.basis.utils.DebugSwitch;
import com.syvetor.vipgift.StringDecryptor;
import com.syvetor.yyw.cache.AppCacheStore;
import com.syvetor.yyw.utils.PermissionManager;
import com.syvetor.yyw.wallpager.WallpaperEngine;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用状态事件上报。
 */
public class AppStateReporter {

    /**
     * Sends event type 1 with the visible flag added; if that put fails with JSONException, the
     * event is dropped and nothing is sent.
     */
    public static void reportVisibility(boolean visible) {
        try {
            JSONObject data = buildStateEvent(1, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            data.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), visible);
            send(data);
        } catch (JSONException ignored) {
        }
    }

    /** 构建应用状态事件数据 */
    public static JSONObject buildStateEvent(int eventType, String eventCode) {
        JSONObject data = new JSONObject();
        try {
            data.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventCode);
            data.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventType);
            // Each flag is read on every call, so the payload reflects state at send time.
            data.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), PermissionManager.INSTANCE.isBasicReady());
            data.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), WallpaperEngine.getInstance().isBallEnabled());
            data.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), WallpaperEngine.getInstance().isWallpaperRunning());
            data.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), WallpaperEngine.getInstance().isWallpaperActive());
            data.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), WallpaperEngine.getInstance().isWallpaperVisible());
            // True only when the cached wallpaper setting is exactly FALSE; a null cached value
            // gives false, the same as TRUE.
            data.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), Boolean.FALSE.equals(AppCacheStore.getWallpaperEnabled()));
        } catch (Exception e) {
            // Any failure, including one thrown by the state getters, is only printed; keys added
            // before it stay, and the partial object is still returned.
            e.printStackTrace();
        }
        return data;
    }

    /** 发送事件数据 */
    private static void send(JSONObject data) {
        // Every app state event goes out under the same event name; the type and code inside the
        // payload tell them apart.
        EventSender.track(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), data);
        if (DebugSwitch.isDebug()) {
            String tag = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String msg = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + JsonUtils.formatJson(data.toString());
        }
    }
}
