/*
 * Sends a periodic online-duration heartbeat, first one minute after start and then every minute.
 * When both the app's target and the device are at Android 12 or later, the work runs on a
 * java.util.Timer; otherwise it runs on a repeating alarm from AlarmSchedulerRegistry. Each tick
 * checks the ad settings flag and, when the flag is on, reports the seconds since the last start,
 * the start time, and whether the user was active today.
 */
package com.syvetor.basis.heartbeat;

import com.syvetor.basis.componentprovider.ComponentManager;
import android.os.Build;
import android.text.format.DateUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syvetor.basis.componentprovider.account.UserAccountInfo;
import com.syvetor.basis.constants.AppConstants;
import com.syvetor.basis.utils.AdSettings;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.vipgift.StringDecryptor;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class HeartbeatReporter {

    private static final String logTag;
    private static final int PERIOD_MS = 60 * 1000;//task period
    private static final int DELAY_MS = 60 * 1000;//task delay

    private static Timer heartbeatTimer;
    private static SimpleDateFormat timeFormat;
    /**
     * Fixed id taken from a constant key's hash, so every start reuses and replaces the same
     * alarm.
     */
    private static int alarmId =  AppConstants.DB_VERSION_KEY.hashCode();
    private static AlarmScheduler alarmScheduler;
    /**
     * Set at the end of each start call; reportDuration measures from it.
     */
    private static long lastStartTime = 0;

    static {
        logTag = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    private static void log(String log) {
        StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
    }

    /**
     * False when there is no account info; otherwise true only if the account's activeTime falls
     * on today's date.
     */
    private static boolean isUserActiveToday() {
        UserAccountInfo userAccountInfo = ComponentManager.Companion.getInstance().getAccountService().getUserInfo();
        if (userAccountInfo != null) {
            return DateUtils.isToday(userAccountInfo.activeTime);
        } else {
            return false;
        }
    }

    public static String getTimestamp() {
        // Created lazily on first use and reused for later timestamps.
        if (timeFormat == null) {
            timeFormat = new SimpleDateFormat(StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}));
        }
        return timeFormat.format(new Date());
    }
    /**
     * Reports only when an app context exists and the extra flag is on. A flag that is off returns
     * before the log call, while a null context skips straight to it.
     */
    protected static void reportHeartbeat() {
        if (AppContext.getContext() != null){
            if (!AdSettings.getInstance().isExtraFlagOn()){
                return;
            }
            reportDuration();
        }
        log(getTimestamp() + StringDecryptor.decrypt(new byte[]{},
                new byte[]{}));
    }

    private static void reportDuration() {
        // Whole seconds since lastStartTime, truncated: a tick 150500 ms after start gives 150.
        int elapsedSeconds = (int) ((System.currentTimeMillis() - lastStartTime) / 1000L);
        log(StringDecryptor.decrypt(new byte[]{}, new byte[]{})+elapsedSeconds+StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        Map<String, String> map = new HashMap<>();
        map.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), String.valueOf(lastStartTime));
        // Both callbacks only log, so a failed report is not retried.
        OnlineDurationApi.getInstance().reportOnlineDuration(isUserActiveToday(), elapsedSeconds, map, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject object) {
                log(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                log(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}));
            }
        });
    }

    public static void start() {
        log(getTimestamp() + StringDecryptor.decrypt(new byte[]{},
                new byte[]{}));
        // The Timer path needs both the target SDK and the running device at S or above. Any
        // earlier timer is cancelled first so only one task keeps running.
        if (AppContext.getContext().getApplicationInfo().targetSdkVersion>=Build.VERSION_CODES.S && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            if (heartbeatTimer != null) {
                heartbeatTimer.cancel();
                heartbeatTimer = null;
            }
            heartbeatTimer = new Timer();
            heartbeatTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    reportHeartbeat();
                }
            }, DELAY_MS, PERIOD_MS);
        }else {
            // The scheduler is fetched once and cached. On later starts the old alarm is cancelled
            // before this one is set, with wakeup on and a one-minute delay and period.
            if (alarmScheduler != null){
                alarmScheduler.cancelAlarm(alarmId);
            }else {
                alarmScheduler = AlarmSchedulerRegistry.getInstance(AppContext.getContext()).getScheduler(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}));
            }
            alarmScheduler.scheduleRepeating(alarmId, DELAY_MS, PERIOD_MS, true, new AlarmScheduler.AlarmListener() {
                @Override
                public void onAlarm(int id) {
                    reportHeartbeat();
                }
            });
        }
        // Recorded after scheduling, so reported durations count from this call and the first tick
        // comes about DELAY_MS later.
        lastStartTime = System.currentTimeMillis();
    }
}
