/*
 * Reports on startup whether the device seems to have rebooted since the last launch. It compares
 * SystemClock.elapsedRealtime, the time since boot, with the value AppCacheStore saved on the
 * previous run. With consent, reportStartup waits 2 seconds on the main thread and sends the state
 * event only when no activities are open. In every case it then saves the current boot time as the
 * next baseline; without consent it only saves that baseline.
 */
package com.syvetor.yyw.stats;

import android.os.SystemClock;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.JsonUtils;
import com.syvetor.basis.utils.DebugSwitch;
import com.syvetor.basis.utils.EventSender;
import com.syvetor.basis.utils.threads.ThreadUtils2;
import com.syvetor.vipgift.StringDecryptor;
import com.syvetor.yyw.cache.AppCacheStore;

import java.util.List;

import org.json.JSONObject;

public class StatsReporter2 {
    /**
     * Same sending path as the other reporters: one fixed event name, plus JSON text assembled in
     * debug builds.
     */
    private static void trackEvent(final JSONObject properties) {
        EventSender.track(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), properties);

        if (DebugSwitch.isDebug()) {
            String logTag = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String logText = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + JsonUtils.formatJson(properties.toString());
        }
    }

    /**
     * 按当前开机时长是否小于上次记录的开机时长上报不同的状态
     */
    private static void reportTimeState() {
        long lastElapsedRealtime = AppCacheStore.getLastElapsedRealtime();//上次记录的开机时长
        long lastSeconds = lastElapsedRealtime/1000;//转为秒
        // Splits the saved value for the log text: 125000 ms gives 125 s, then 2 minutes with 5
        // seconds left over.
        long lastMinutes = lastSeconds/60;//转为分钟

        long lastRemainSeconds = lastSeconds % 60;//剩余秒

        //开机时长
        long elapsedRealtime = SystemClock.elapsedRealtime();
        long elapsedSeconds = elapsedRealtime / 1000;//转为秒
        long elapsedMinutes = elapsedSeconds / 60;//转为分钟

        long elapsedRemainSeconds = elapsedSeconds % 60;//剩余秒

        String TAG = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String TAG1 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String resultLog = TAG1 + lastElapsedRealtime +
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + lastMinutes +
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + lastRemainSeconds +
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + elapsedRealtime;

        //关机，开机时长 当前时长小于开机时间
        JSONObject properties = new JSONObject();
        try {
            // elapsedRealtime restarts from zero at boot, so a current value below the saved one
            // means a restart happened after it was saved. An equal or larger value takes the else
            // branch.
            if (elapsedRealtime < lastElapsedRealtime) {
                properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            } else {
                properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sent even when putting the property failed, in which case the JSON is empty.
        trackEvent(properties);
    }

    public static void reportStartup(boolean hasAgree) {
        if (hasAgree) {
            // The 2000 ms delay runs the check and the save on the main thread after startup has
            // had time to open activities.
            ThreadUtils2.postMainDelayed(() -> {
                List<?> activities = ActivityUtils.getActivityList();
                // When any activity is in the list, only log strings are assembled and no state
                // event is sent.
                if (activities != null && !activities.isEmpty()) {
                    String TAG = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    String sizeLog = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + activities.size();
                    String extraLog = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    String resultLog = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                } else {
                    reportTimeState();
                }

                // The save must come after the comparison; saving first would compare the boot
                // time with itself and never detect a restart.
                AppCacheStore.saveLastElapsedRealtime(SystemClock.elapsedRealtime()); // 记录当前开机时长
            }, 2000);
        } else {
            // 未同意时只记录当前开机时长
            AppCacheStore.saveLastElapsedRealtime(SystemClock.elapsedRealtime());
        }
    }

}
