/*
 * Measures app usage time in rounds of about a minute on a Handler and reports the total through
 * ServerApi. Each tick, pause or finish runs recordElapsed, which adds the seconds since
 * sessionStartMillis to accumulatedSeconds, restarts or ends the round, and then, when the
 * AdSettings switch is on, hands over to uploadUsage. Only one tick is pending at a time because
 * scheduleTick clears the handler first. accumulatedSeconds drops only on a successful upload, by
 * the amount that was sent, so skipped or failed uploads carry their seconds into the next
 * attempt.
 */
package com.syvetor.main.bootstrap;

import android.os.Handler;
import android.os.SystemClock;
import android.text.format.DateUtils;

import com.android.volley.VolleyError;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.componentprovider.account.UserAccountInfo;
import com.syvetor.basis.utils.AdSettings;
import com.syvetor.main.api.ServerApi;
import com.syvetor.vipgift.StringDecryptor;

import org.json.JSONObject;

public class UsageTimer {

    private static final String decodedKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});


    // 🕒 用于记录计时的开始时间（单位：毫秒）
    private long sessionStartMillis = 0;

    // 🧮 累计本次会话总使用时长（单位：秒）
    // 用于记录当前计时会话中，累计的总使用时长（单位为秒）。
    private long accumulatedSeconds = 0;

    // 定时间隔与上报阈值（秒）
    private static final int uploadIntervalSeconds = 60;

    // ⏰ 定义定时任务 Runnable，每分钟执行一次 onTick()
    private final Runnable tickRunnable = () -> onTick();

    // 🧵 Handler，用于执行定时任务
    private final Handler handler = new Handler();

    /**
     * 单例持有者
     */
    private static class InstanceHolder {
        /**
         * The JVM builds INSTANCE on first access to InstanceHolder, which happens in getInstance,
         * so creation is lazy and happens once without locking.
         */
        private static final UsageTimer INSTANCE = new UsageTimer();
    }

    /**
     * 🔒 私有构造函数，禁止外部实例化
     */
    private UsageTimer() {
    }

    /**
     * 🌍 获取单例实例的唯一入口
     *
     * @return UsageTimer 的单例对象
     */
    public static UsageTimer getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 计算本次使用时长并累加，必要时上报
     *
     * @param isTotalLog true 表示结束本次计时并强制上报；false 表示继续下一轮计时，
     *                   累计时长达到阈值时才上报
     */
    private void recordElapsed(boolean isTotalLog) {
        // 尚未开始计时：记录当前时间并启动定时任务
        if (sessionStartMillis == 0) {
            String TAG = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            // Zero means no round is running; this branch also runs for finish, so finishing while
            // idle starts a round and schedules a tick instead of reporting.
            sessionStartMillis = SystemClock.elapsedRealtime();
            scheduleTick(); //启动定时任务
            return;
        }

        // 📐 计算本次使用时长（总毫秒数转换为秒）
        int usageDuration = (int) (SystemClock.elapsedRealtime() - sessionStartMillis) / 1000;

        // ✅ 合理性校验：不能为负数，且不超过5分钟
        if (usageDuration < 0 || usageDuration > 300) {
            // A negative gap or one over 300 seconds, say 400, adds nothing and timing restarts
            // from now; with isTotalLog the start is set to now rather than 0 and no tick is
            // scheduled.
            sessionStartMillis = SystemClock.elapsedRealtime();
            if (!isTotalLog) {
                scheduleTick();
            }
            String TAG = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            return;
        }

        // 🧮 累加到总使用时长中（秒）
        accumulatedSeconds += usageDuration;
        String content = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + accumulatedSeconds;

        // ⏰ 未结束计时（isTotalLog=false）时，立即开启下一轮计时
        if (!isTotalLog) {
            // A normal tick after 60 seconds adds 60 and starts a fresh round here; for finish the
            // start goes back to 0, so the next call opens a new session.
            sessionStartMillis = SystemClock.elapsedRealtime();
            scheduleTick();
        } else {
            sessionStartMillis = 0; // 结束本次计时
        }

        // ✅ 若配置开关关闭，则不上传
        boolean isReport = AdSettings.getInstance().isSwitchOn();
        // Seconds are still added while the switch is off, and the first upload after it turns on
        // sends them all.
        if (!isReport) return;

        // 📤 执行上报逻辑
        uploadUsage(isTotalLog);
    }

    /**
     * 每分钟尝试上报一次，若累计超过一分钟才上报
     */
    private void onTick() {
        // Ticks and pause share this path; only finish passes true.
        recordElapsed(false);
    }

    private void uploadUsage(boolean isTotalLog) {
        // 只在以下之一触发：
        // 1. 强制上传（isTotalLog 为 true）
        // 2. 累计时长 ≥ 59 秒
        if (accumulatedSeconds < uploadIntervalSeconds - 1 && !isTotalLog) return;

        // With the threshold at 59, a round that truncates to 59 seconds still uploads, while, for
        // example, 30 seconds from a pause waits for later rounds unless isTotalLog forces it.
        // Exceptions while building the request are swallowed and accumulatedSeconds is left as
        // is, so those seconds go out with a later upload.
        try {
            boolean todayReached = isUploadedToday();
            //累计时长
            final int totalDuration = (int) accumulatedSeconds;
            // 发起 API 上报
            ServerApi.getInstance().reportUsage(todayReached, totalDuration,
                    (JSONObject response) -> {
                        //上传成功后更新累计时长
                        onUploadSuccess(totalDuration, response);
                    },
                    (VolleyError err) -> {
                        //上传失败
                        onUploadError(totalDuration, err);
                    });
        } catch (Exception ignored) {
        }
    }

    private boolean isUploadedToday() {
        boolean todayReached = false;
        UserAccountInfo userAccountInfo = ComponentManager.getInstance().getAccountService().getUserInfo();
        if (userAccountInfo != null) {
            // isToday compares the stored millisecond time with the current local day; with no
            // user info the result is false.
            todayReached = DateUtils.isToday(userAccountInfo.lastUploadTime);
        }
        return todayReached;
    }

    /**
     * Subtracts the amount captured when the request was sent, not the current total, so seconds
     * added by ticks meanwhile remain: 60 sent, 60 added during the request, 60 left after
     * success.
     */
    private void onUploadSuccess(final int totalDuration, JSONObject response) {
        // 成功后从累计时长中减去上传的部分
        accumulatedSeconds -= totalDuration;
        String content = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + totalDuration
                + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + accumulatedSeconds;
    }

    /**
     * accumulatedSeconds is not changed here, so the failed seconds are sent again with the next
     * upload.
     */
    private void onUploadError(final int totalDuration, VolleyError err) {
        String content = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + totalDuration
                + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + accumulatedSeconds;
    }

    /**
     * 安排下一次定时任务
     */
    private void scheduleTick() {
        // 清除所有已安排的任务，避免重复
        handler.removeCallbacksAndMessages(null);
        // 一分钟后再触发一次 onTick
        handler.postDelayed(tickRunnable, uploadIntervalSeconds * 1000L);
    }


    /**
     * 结束本次计时并强制上报
     */
    public void finish() {
        //上报使用时长
        handler.removeCallbacksAndMessages(null);
        // After pending ticks are cleared, settling with true forces an upload even below 59
        // seconds and, while a round is running, leaves no tick scheduled.
        recordElapsed(true);
    }

    /**
     * 移除未执行的任务，立即结算一次使用时长并开启下一轮计时
     */
    public void pause() {
        // Unlike finish, settling with false schedules a new tick, so timing goes on after a
        // pause.
        handler.removeCallbacksAndMessages(null);
        recordElapsed(false);
    }

}
