/*
 * Singleton that listens for battery broadcasts, merges each broadcast's extras into one reused
 * BatteryStatus and pushes it to registered listeners. Every notification first passes through
 * updateEstimate, which compares the charge counter with a stored sample point to fill in
 * remaining charge or discharge time and power. Charging time is added up in RechargeStatusCache
 * by tasks on a single-thread executor, driven by plug and unplug broadcasts and by a one-second
 * handler tick while the charging flag is set. registerReceiver must run before the methods that
 * use appContext or timeSource, and the handler runs on the looper of the thread that first calls
 * getInstance.
 */
package com.syvetor.yyw.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.Toast;

import com.alibaba.fastjson.annotation.JSONField;
import com.syvetor.basis.filelog.FileLogger;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.DebugSwitch;
import com.syvetor.yyw.debug.InformationEdit;
import com.syvetor.yyw.utils.BigDecimalUtils;
import com.syvetor.yyw.utils.DurationUtils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 电池状态监听服务
 */
public class BatteryMonitor {

    /**
     * Tag given to FileLogger for the power line logged in updateEstimate; the other log calls
     * build their tag inline.
     */
    private static final String LOG_TAG = com.syvetor.vipgift.iLliL111iiiI.LLILi11Iili1(new byte[]{}, new byte[]{});

    /**
     * 电池状态 - 断开连接
     */
    public static final int STATUS_DISCONNECTED = 0;
    /**
     * 电池状态 - 充电中
     */
    public static final int STATUS_CHARGING = 1;
    /**
     * 电池状态 - USB 接口已经连接
     */
    public static final int STATUS_USB_CONNECTED = 2;
    /**
     * 电池状态 - AC 接口已经连接
     */
    public static final int STATUS_AC_CONNECTED = 3;
    /**
     * 电池状态 - 满电
     */
    public static final int STATUS_FULL = 4;
    /**
     * 电池状态 - 拔出
     */
    public static final int STATUS_UNPLUGGED = 5;

    /**
     * Carries the self-rescheduling one-second tick and the 30-second refresh; unregister and
     * removeListener drop every pending callback on it at once.
     */
    private Handler handler;
    /**
     * One worker thread, so the load-modify-save tasks on RechargeStatusCache run one at a time in
     * the order they were submitted and never interleave.
     */
    private final ExecutorService executor;
    /**
     * Sticky intent returned when the receiver is registered, or null if there was none; only
     * isCharging reads it.
     */
    private Intent lastBatteryIntent;
    /**
     * Single status object reused across broadcasts: each onReceive mutates it and stores it back,
     * so listeners usually get the same instance every time.
     */
    private BatteryStatus lastState;
    /**
     * Plain list with no locking, notified in insertion order; a listener added twice is called
     * twice.
     */
    private final List<BatteryStateListener> listeners = new ArrayList<>();
    private final IntentFilter intentFilter = new IntentFilter();
    /**
     * Only used to show a toast in addListener when no state has been captured yet.
     */
    private boolean debugMode;

    private long accumulatedMillis = 0;
    private int lastLevel = -1;
    /**
     * Charge counter at the current sampling start point; -1 means no sample yet, which makes
     * updateEstimate take the first sample.
     */
    private double lastChargeLevel = -1;
    /**
     * elapsedRealtime in milliseconds of that sample point, -1 until the first one is taken.
     */
    private long lastSampleTime = -1;

    /**
     * Charging flag set by the receiver; it decides whether tick accumulates time and which status
     * addListener reports.
     */
    private boolean charging;
    /**
     * Handles every action in intentFilter; the action-specific branch runs after the shared
     * extras parsing, and listeners are notified at the end for every non-null action.
     */
    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Analytics hook, called before the null checks so it sees every delivery.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (action == null) {
                return;
            }

            // Extras may be null; then only the status, capacity and power-connected fields
            // change.
            Bundle bundle = intent.getExtras();

            // Starting from lastState keeps values that this broadcast does not carry.
            BatteryStatus batteryStatus = lastState;
            if (batteryStatus == null) {
                batteryStatus = new BatteryStatus();
            }
            if (bundle != null) {
                // Each extra falls back to -1 when absent, and -1 is the "missing" marker tested
                // below.
                int level = bundle.getInt(com.syvetor.vipgift.iLliL111iiiI.LLILi11Iili1(new byte[]{}, new byte[]{}), -1);
                int voltage = bundle.getInt(com.syvetor.vipgift.iLliL111iiiI.LLILi11Iili1(new byte[]{}, new byte[]{}), -1);
                int temperature = bundle.getInt(com.syvetor.vipgift.iLliL111iiiI.LLILi11Iili1(new byte[]{}, new byte[]{}), -1);
                int scale = bundle.getInt(com.syvetor.vipgift.iLliL111iiiI.LLILi11Iili1(new byte[]{}, new byte[]{}), -1);
                // In debug builds, a nonzero value stored by the debug panel replaces the level
                // and forces scale 100.
                if (DebugSwitch.isDebug()) {
                    int debugLevel = InformationEdit.getStoredCount();
                    if (debugLevel != 0) {
                        level = debugLevel;
                        scale = 100;
                    }
                }
                // Integer division: level 57 with scale 200 gives 5700 / 200 = 28, not 28.5; a
                // scale of 0 would throw ArithmeticException here.
                if (level != -1 && scale != -1) {
                    String levelPercent = level * 100 / scale + com.syvetor.vipgift.iLliL111iiiI.LLILi11Iili1(new byte[]{}, new byte[]{});
                    batteryStatus.level = level;
                    batteryStatus.scale = scale;
                    batteryStatus.levelPercent = levelPercent;
                }
                // Both values are written together or not at all; the raw ints are scaled by
                // 1000.0 and 10.0 before formatting, so 4200 becomes 4.2 and 315 becomes 31.5.
                if (voltage != -1 && temperature != -1) {
                    //实际电压
                    String v = new DecimalFormat(com.syvetor.vipgift.iLliL111iiiI.LLILi11Iili1(new byte[]{}, new byte[]{})).format(voltage / 1000.0);
                    //实际温度(度)
                    String t = new DecimalFormat(com.syvetor.vipgift.iLliL111iiiI.LLILi11Iili1(new byte[]{}, new byte[]{})).format(temperature / 10.0);
                    batteryStatus.voltage = v;
                    batteryStatus.temperature = t;
                }
            }

            // 按广播动作分派
            int actionIndex = -1;
            // Two-step dispatch: the hash narrows the candidate and equals confirms it, mapping
            // the five filtered actions to indices 0 to 4; any other action stays -1 and skips to
            // the shared tail.
            switch (action.hashCode()) {
                case -1980154005:
                    if (action.equals(com.syvetor.vipgift.iLliL111iiiI.LLILi11Iili1(new byte[]{}, new byte[]{}))) {
                        actionIndex = 2;
                    }
                    break;
                case -1886648615:
                    if (action.equals(com.syvetor.vipgift.iLliL111iiiI.LLILi11Iili1(new byte[]{}, new byte[]{}))) {
                        actionIndex = 4;
                    }
                    break;
                case -1538406691:
                    if (action.equals(com.syvetor.vipgift.iLliL111iiiI.LLILi11Iili1(new byte[]{}, new byte[]{}))) {
                        actionIndex = 0;
                    }
                    break;
                case 490310653:
                    if (action.equals(com.syvetor.vipgift.iLliL111iiiI.LLILi11Iili1(new byte[]{}, new byte[]{}))) {
                        actionIndex = 1;
                    }
                    break;
                case 1019184907:
                    if (action.equals(com.syvetor.vipgift.iLliL111iiiI.LLILi11Iili1(new byte[]{}, new byte[]{}))) {
                        actionIndex = 3;
                    }
                    break;
                default:
                    break;
            }

            switch (actionIndex) {
                case 0: {
                    FileLogger.log(com.syvetor.vipgift.iLliL111iiiI.LLILi11Iili1(new byte[]{}, new byte[]{}), com.syvetor.vipgift.iLliL111iiiI.LLILi11Iili1(new byte[]{}, new byte[]{}));

                    // Missing extra defaults to BATTERY_STATUS_UNKNOWN, which is counted as not
                    // charging.
                    int plugged = intent.getIntExtra(com.syvetor.vipgift.iLliL111iiiI.LLILi11Iili1(new byte[]{}, new byte[]{}), BatteryManager.BATTERY_STATUS_UNKNOWN);
                    boolean isCharging = plugged == BatteryManager.BATTERY_STATUS_CHARGING || plugged == BatteryManager.BATTERY_STATUS_FULL;
                    // True only when this extra equals BATTERY_PLUGGED_USB; when the extra is
                    // missing the default 1 is compared instead.
                    batteryStatus.pluggedUsb = intent.getIntExtra(com.syvetor.vipgift.iLliL111iiiI.LLILi11Iili1(new byte[]{}, new byte[]{}), 1) == BatteryManager.BATTERY_PLUGGED_USB;
                    if (isCharging) {
                        // A status already set to STATUS_UNPLUGGED by index 4 sticks: even a
                        // charging report keeps charging false until another action changes the
                        // status.
                        if (batteryStatus.status == BatteryMonitor.STATUS_UNPLUGGED) {
                            charging = false;
                            onUnplugged();
                        } else {
                            batteryStatus.status = BatteryMonitor.STATUS_CHARGING;
                            charging = true;
                            // Adds the time since the cached start to the charging total; this
                            // happens on each such broadcast, in addition to the tick.
                            accumulateTimeAsync();
                        }
                    } else {
                        // Any non-charging report marks the device disconnected and clears the
                        // cached charging start.
                        batteryStatus.status = BatteryMonitor.STATUS_DISCONNECTED;
                        charging = false;
                        onUnplugged();
                    }
                    break;
                }
                case 1: {
                    FileLogger.log(com.syvetor.vipgift.iLliL111iiiI.LLILi11Iili1(new byte[]{}, new byte[]{}), com.syvetor.vipgift.iLliL111iiiI.LLILi11Iili1(new byte[]{}, new byte[]{}));
                    // Indices 1 and 2 only change the status; they leave the charging flag and the
                    // cache alone.
                    batteryStatus.status = BatteryMonitor.STATUS_USB_CONNECTED;
                    break;
                }
                case 2: {
                    FileLogger.log(com.syvetor.vipgift.iLliL111iiiI.LLILi11Iili1(new byte[]{}, new byte[]{}), com.syvetor.vipgift.iLliL111iiiI.LLILi11Iili1(new byte[]{}, new byte[]{}));
                    batteryStatus.status = BatteryMonitor.STATUS_AC_CONNECTED;
                    break;
                }
                case 3: {
                    FileLogger.log(com.syvetor.vipgift.iLliL111iiiI.LLILi11Iili1(new byte[]{}, new byte[]{}), com.syvetor.vipgift.iLliL111iiiI.LLILi11Iili1(new byte[]{}, new byte[]{}));
                    batteryStatus.status = BatteryMonitor.STATUS_FULL;
                    // Index 3 sets FULL and the charging flag, and records the current timeSource
                    // time as the charging start in the cache.
                    charging = true;
                    onPlugged();
                    break;
                }
                case 4: {
                    FileLogger.log(com.syvetor.vipgift.iLliL111iiiI.LLILi11Iili1(new byte[]{}, new byte[]{}), com.syvetor.vipgift.iLliL111iiiI.LLILi11Iili1(new byte[]{}, new byte[]{}));
                    // Index 4 clears the charging flag and the cached start, and sets the status
                    // that index 0 later refuses to overwrite.
                    batteryStatus.status = BatteryMonitor.STATUS_UNPLUGGED;
                    charging = false;
                    onUnplugged();
                    break;
                }
                default:
                    break;
            }

            // After the first positive reflective lookup this is the cached value; before that,
            // each broadcast tries again.
            batteryStatus.capacity = getBatteryCapacity();

            // When the charging flag differs from what was last reported, the sample point is
            // reset, so updateEstimate never measures a rate across a plug or unplug.
            if (batteryStatus.powerConnected != charging) {
                recordStartTime();
            }
            batteryStatus.powerConnected = charging;

            FileLogger.log(com.syvetor.vipgift.iLliL111iiiI.LLILi11Iili1(new byte[]{}, new byte[]{}), com.syvetor.vipgift.iLliL111iiiI.LLILi11Iili1(new byte[]{}, new byte[]{}) + batteryStatus.toString());

            // Listeners see the status after updateEstimate has filled in times, power and
            // chargeCounter.
            notifyListeners(batteryStatus);

            lastState = batteryStatus;
        }
    };
    /**
     * Makes a second registerReceiver call a no-op until unregister resets it.
     */
    private boolean registered = false;
    /**
     * Supplies the millisecond timestamps stored in the cache; it is independent of the
     * elapsedRealtime clock used for estimates.
     */
    private TimeSource timeSource;
    private Context appContext;
    /**
     * Zero until the reflective lookup returns a positive value; failed lookups are retried on
     * every call.
     */
    private double cachedCapacity;

    /**
     * Reschedules itself every second whether or not charging is set; the chain stops only when
     * the handler's callbacks are removed.
     */
    private void tick() {
        if (charging) {
            accumulateTimeAsync();
        }
        scheduleTick();
    }

    public interface BatteryStateListener {

        /**
         * 电量以及充电状态回调
         *
         * @param batteryStatus 当前电池状态
         */
        void onBatteryStateChanged(BatteryStatus batteryStatus);
    }

    /**
     * 电量以及充电状态
     */
    public static class BatteryStatus {
        /**
         * 充电状态 -1:未初始化化 0:断开连接 1:充电中 2:USB 接口已经连接 3:AC 接口已经连接 4:满电 5:拔出
         */
        @JSONField(name = "status")
        public int status = -1;
        /**
         * 是否插上电源
         */
        @JSONField(name = "isPowerConnected")
        public boolean powerConnected;
        /* 当前电量
         */
        @JSONField(name = "level")
        public int level = 1;
        /* 总容量
         */
        @JSONField(name = "scale")
        public int scale = 100;
        /**
         * 充电百分比
         */
        @JSONField(name = "levelPercent")
        public String levelPercent = com.syvetor.vipgift.iLliL111iiiI.LLILi11Iili1(new byte[]{}, new byte[]{});
        /**
         * 充电温度
         */
        @JSONField(name = "temperature")
        public String temperature;
        /**
         * 充电电压
         */
        @JSONField(name = "voltage")
        public String voltage;
        /**
         * 充电功率
         */
        @JSONField(name = "power")
        public String power;
        /**
         * 设备容量
         */
        @JSONField(name = "capacity")
        public double capacity;

        /**
         * 属性 BatteryManager.BATTERY_PROPERTY_CURRENT_NOW 当前电量
         */
        @JSONField(name = "propertyCurrentNow")
        public double currentNow;

        /**
         * 充电计数器
         */
        @JSONField(name = "chargeCounter")
        public double chargeCounter;
        /**
         * 是否为USB充电
         */
        @JSONField(name = "pluggedUsb")
        public boolean pluggedUsb;
        /**
         * 充电剩余时间 小时:分钟:秒
         */
        @JSONField(name = "chargingTime")
        public int[] chargingTime;
        /**
         * 计算电池电量消耗(划电时)
         */
        @JSONField(name = "batteryRemainingMinutes")
        public int[] dischargingTime;

        /**
         * 获取功率
         * 当前电量*实际电压
         */
        public String getPowerText() {

            // Takes the absolute current, scaled by a constant divisor, times the voltage with
            // scale 0; a null voltage returns a fixed string instead.
            String a = BigDecimalUtils.divideDefaultScale(String.valueOf(Math.abs(currentNow)), com.syvetor.vipgift.iLliL111iiiI.LLILi11Iili1(new byte[]{}, new byte[]{}));
            if (voltage == null) {
                return com.syvetor.vipgift.iLliL111iiiI.LLILi11Iili1(new byte[]{}, new byte[]{});
            }
            return BigDecimalUtils.multiplyString(voltage, a, 0);
        }

        /**
         * Compares the raw values, so a fresh status (level 1, scale 100) is not full.
         */
        public boolean isFull() {
            return scale == level;
        }

        @Override
        public String toString() {
            // Concatenates every field; levelPercent, temperature and voltage are each followed by
            // a single quote.
            return com.syvetor.vipgift.iLliL111iiiI.LLILi11Iili1(new byte[]{}, new byte[]{}) + status +
                    com.syvetor.vipgift.iLliL111iiiI.LLILi11Iili1(new byte[]{}, new byte[]{}) + powerConnected +
                    com.syvetor.vipgift.iLliL111iiiI.LLILi11Iili1(new byte[]{}, new byte[]{}) + level +
                    com.syvetor.vipgift.iLliL111iiiI.LLILi11Iili1(new byte[]{}, new byte[]{}) + scale +
                    com.syvetor.vipgift.iLliL111iiiI.LLILi11Iili1(new byte[]{}, new byte[]{}) + levelPercent + "'" +
                    com.syvetor.vipgift.iLliL111iiiI.LLILi11Iili1(new byte[]{}, new byte[]{}) + temperature + "'" +
                    com.syvetor.vipgift.iLliL111iiiI.LLILi11Iili1(new byte[]{}, new byte[]{}) + voltage + "'" +
                    com.syvetor.vipgift.iLliL111iiiI.LLILi11Iili1(new byte[]{}, new byte[]{}) + power +
                    com.syvetor.vipgift.iLliL111iiiI.LLILi11Iili1(new byte[]{}, new byte[]{}) + capacity +
                    com.syvetor.vipgift.iLliL111iiiI.LLILi11Iili1(new byte[]{}, new byte[]{}) + currentNow +
                    com.syvetor.vipgift.iLliL111iiiI.LLILi11Iili1(new byte[]{}, new byte[]{}) + Arrays.toString(chargingTime) +
                    com.syvetor.vipgift.iLliL111iiiI.LLILi11Iili1(new byte[]{}, new byte[]{}) + chargeCounter +
                    com.syvetor.vipgift.iLliL111iiiI.LLILi11Iili1(new byte[]{}, new byte[]{}) + Arrays.toString(dischargingTime) +
                    "}";
        }
    }

    /**
     * 单例模式
     */
    private static class InstanceHolder {
        /**
         * Holder idiom: the instance is created when getInstance first touches this class, and JVM
         * class initialization runs it only once.
         */
        private static final BatteryMonitor INSTANCE = new BatteryMonitor();
    }

    /**
     * 取消电池状态监听服务
     *
     * @param context 上下文
     */
    public void unregister(Context context) {
        // Android throws IllegalArgumentException if the receiver is not registered. This also
        // cancels the tick and any pending refresh, but keeps listeners and lastState.
        context.unregisterReceiver(batteryReceiver);
        handler.removeCallbacksAndMessages(null);
        registered = false;
    }

    /**
     * 获取底层接口余留充电时间
     *
     * @param batteryLevel 电量百分比
     */
    public int[] estimateRemainingTime(int batteryLevel) {
        // Hours to full are capacity times a level-dependent factor divided by current, then
        // converted to seconds: capacity 4000, current 2000 at level 50 gives 4000 * 1.1 / 2000 =
        // 2.2 h = 7920 s.
        double currentNow = getCurrentNow();
        double capacity = getBatteryCapacity();
        if (capacity > 0 && currentNow > 0) {
            // Factors: 1.6 up to 5, 1.5 up to 10, 1.3 up to 15, 1.2 up to 20, and 1.1 above; a
            // capacity or current that is not positive returns null.
            if (batteryLevel <= 5) {
                return DurationUtils.toHms((int) ((capacity * 1.6) / currentNow * 60 * 60));
            } else if (batteryLevel <= 10) {
                return DurationUtils.toHms((int) ((capacity * 1.5) / currentNow * 60 * 60));
            } else if (batteryLevel <= 15) {
                return DurationUtils.toHms((int) ((capacity * 1.3) / currentNow * 60 * 60));
            } else if (batteryLevel <= 20) {
                return DurationUtils.toHms((int) ((capacity * 1.2) / currentNow * 60 * 60));
            } else {
                return DurationUtils.toHms((int) ((capacity * 1.1) / currentNow * 60 * 60));
            }
        }
        return null;
    }

    /**
     * 通过反射获取设备的电池总容量，获取成功后缓存结果
     *
     * @return 电池总容量，获取失败时为 0
     */
    public double getBatteryCapacity() {
        if (cachedCapacity > 0) {
            return cachedCapacity;
        }
        cachedCapacity = 0;
        try {
            Object instance;
            String className = com.syvetor.vipgift.iLliL111iiiI.LLILi11Iili1(new byte[]{}, new byte[]{});
            // Builds the named class with appContext (null before registerReceiver) and calls its
            // no-argument method; the cast needs a Double result. Any exception is swallowed and
            // leaves the value at 0.
            instance = Class.forName(className)
                    .getConstructor(Context.class)
                    .newInstance(appContext);
            cachedCapacity = (double) Class.forName(className)
                    .getMethod(com.syvetor.vipgift.iLliL111iiiI.LLILi11Iili1(new byte[]{}, new byte[]{}))
                    .invoke(instance);
        } catch (Exception ignored) {

        }
        return cachedCapacity;
    }

    /**
     * 读取 BatteryManager 的 BATTERY_PROPERTY_CURRENT_NOW 属性，除以 1000 并保留两位小数
     */
    public double getCurrentNow() {
        // Uses AppContext rather than appContext, so it works before registerReceiver; the sign of
        // the property is kept, and 1500000 becomes 1500.0.
        BatteryManager manager = (BatteryManager) AppContext.getContext().getSystemService(com.syvetor.vipgift.iLliL111iiiI.LLILi11Iili1(new byte[]{}, new byte[]{}));
        return BigDecimalUtils.divideDoubleScaled(manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW), 1000.0, 2);
    }

    /**
     * 读取 BatteryManager 的 BATTERY_PROPERTY_CHARGE_COUNTER 属性，除以 1000 并保留两位小数
     * 调试开关打开时优先使用调试面板设置的正数值
     */
    public double getChargeCounter() {
        // The debug override is returned as is, without the division by 1000 applied to the real
        // property.
        if (DebugSwitch.isDebug()) {
            int debugChargeCounter = InformationEdit.getChargeCounter();
            if (debugChargeCounter > 0) {
                return debugChargeCounter;
            }
        }
        BatteryManager manager = (BatteryManager) AppContext.getContext().getSystemService(com.syvetor.vipgift.iLliL111iiiI.LLILi11Iili1(new byte[]{}, new byte[]{}));
        return BigDecimalUtils.divideDoubleScaled(manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER), 1000.0, 2);
    }

    /**
     * 计算剩余时间
     * getChargeCounter() / getCurrentNow() 取整后换算为秒
     *
     * @return 剩余时间数组：（h:m:s） getCurrentNow() 为 0 时返回 null
     */
    public int[] getRemainingDuration() {
        double chargeCounter = getChargeCounter();
        double currentNow = getCurrentNow();
        // A zero current returns null instead of dividing.
        if (currentNow == 0) {
            return null;
        }
        int seconds = (int) BigDecimalUtils.divideDoubleScaled(chargeCounter, currentNow, 2) * 60 * 60;
        return DurationUtils.toHms(seconds);
    }

    /**
     * 获取外部存储指定目录中文件的最早修改时间
     * 外部存储不可用时返回 null
     */
    public Date getEarliestFileDate() {
        // Starts from now, so only files modified earlier replace it; an empty directory returns
        // the current time.
        Date date = new Date();
        if (Environment.getExternalStorageState()
                .equals(com.syvetor.vipgift.iLliL111iiiI.LLILi11Iili1(new byte[]{}, new byte[]{}))) {
            File file = new File(
                    Environment.getExternalStorageDirectory().getPath() + com.syvetor.vipgift.iLliL111iiiI.LLILi11Iili1(new byte[]{}, new byte[]{}));
            File[] files = file.listFiles();
            // listFiles returns null when the path is not a readable directory, and that is
            // reported as null here.
            if (files == null) {
                return null;
            }
            for (int i = 0; i < files.length; i++) {
                Date tempDate = new Date(files[i].lastModified());
                if (tempDate.before(date)) {
                    date = tempDate;
                }
            }
        }else {
            return null;
        }
        return date;
    }

    /**
     * 使用时间计算电池健康
     *
     * @return 百分比例  80%  => 80，无法计算时为 -1
     */
    public int getBatteryHealthScore() {
        Date date = getEarliestFileDate();
        if (date != null) {
            // Whole days since the earliest file, divided by 20 with integer division, are taken
            // from 100: 400 days gives 80, 39 days gives 99, and anything from 2000 days on is
            // clamped to 0.
            return Math.max(100 - ((int) ((System.currentTimeMillis() - date.getTime()) / (1000L * 60 * 60 * 24))) / 20, 0);
        } else {
            return -1;
        }
    }

    /**
     * 清空充电统计时间
     */
    public void resetStatistics() {
        // Queued behind any pending accumulation tasks, so it resets the totals those tasks wrote.
        executor.execute(this::resetStats);
    }

    /**
     * 获取充电累计时间 毫秒
     * @return xx 毫秒
     */
    public long getAccumulatedTime() {
        // Reads the cache on the caller's thread, so tasks still queued on the executor are not
        // yet reflected.
        return RechargeStatusCache.load(appContext).chargingTime;
    }

    /**
     * 移除监听
     */
    public void removeListener(final BatteryStateListener listener) {
        // Removing the last listener clears every handler callback, including the one-second tick;
        // addListener does not restart the tick, and registerReceiver returns early while
        // registered.
        if (listener == null) {
            return;
        }
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 添加监听
     */
    public void addListener(final BatteryStateListener listener) {
        // Sends a status built from the cached level fields to every listener, not just the new
        // one. The status reads FULL if the charging flag is set and UNPLUGGED otherwise, so real
        // status values are not copied.
        listeners.add(listener);
        BatteryStatus status = new BatteryStatus();
        if (lastState != null) {
            status.level = lastState.level;
            status.levelPercent = lastState.levelPercent;
            status.scale = lastState.scale;
        } else if (debugMode) {
            Toast.makeText(appContext, com.syvetor.vipgift.iLliL111iiiI.LLILi11Iili1(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
        }
        if (charging) {
            status.powerConnected = true;
            status.status = STATUS_FULL;
        } else {
            status.powerConnected = false;
            status.status = STATUS_UNPLUGGED;
        }

        // This also runs updateEstimate, which can advance the sample point from this synthetic
        // status.
        notifyListeners(status);
        // A single delayed re-send of lastState; it does not repeat, and each addListener queues
        // another one.
        scheduleRefresh();
    }

    /**
     * 记录估算用的采样起点（时间与当前电量）
     */
    public void recordStartTime() {
        // Pairs an elapsedRealtime timestamp with the current charge counter; updateEstimate
        // measures rate against this pair.
        lastSampleTime = SystemClock.elapsedRealtime();
        lastChargeLevel = getChargeCounter();
        FileLogger.log(com.syvetor.vipgift.iLliL111iiiI.LLILi11Iili1(new byte[]{}, new byte[]{}), com.syvetor.vipgift.iLliL111iiiI.LLILi11Iili1(new byte[]{}, new byte[]{}) + lastSampleTime + com.syvetor.vipgift.iLliL111iiiI.LLILi11Iili1(new byte[]{}, new byte[]{}) + lastChargeLevel);
    }

    /**
     * 初始化电池监听
     *
     * @param context    上下文
     * @param timeSource 时间源，用于记录充电时间
     * @param debugMode  启用调试模式
     */
    public void registerReceiver(Context context, TimeSource timeSource, boolean debugMode) {
        if (registered) {
            return;
        }
        com.syvetor.vipgift.iLliL111iiiI.LLILi11Iili1(new byte[]{}, new byte[]{});
        com.syvetor.vipgift.iLliL111iiiI.LLILi11Iili1(new byte[]{}, new byte[]{});
        this.debugMode = debugMode;

        // The initial level comes from BATTERY_PROPERTY_CAPACITY on API 21 and above, with scale
        // fixed at 100, so listeners have a value before the first broadcast.
        if (lastState == null) {
            lastState = new BatteryStatus();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            BatteryManager mBatteryManager = (BatteryManager) context.getSystemService(com.syvetor.vipgift.iLliL111iiiI.LLILi11Iili1(new byte[]{}, new byte[]{}));
            if (mBatteryManager != null) {
                lastState.level = mBatteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
                lastState.scale = 100;
                lastState.levelPercent = lastState.level + com.syvetor.vipgift.iLliL111iiiI.LLILi11Iili1(new byte[]{}, new byte[]{});
            }
        }
        this.timeSource = timeSource;
        // Keeps the application context, so the long-lived singleton does not hold the caller's
        // context.
        this.appContext = context.getApplicationContext();
        // Clears any cached charging start, so time from before this registration is not added to
        // the total.
        onUnplugged();
        lastBatteryIntent = context.registerReceiver(batteryReceiver, this.intentFilter);
        // Starts the one-second tick chain, which runs until callbacks are removed.
        scheduleTick();
        registered = true;
    }

    private void onPlugged() {
        executor.execute(this::onPluggedStart);
    }

    private void scheduleRefresh() {
        // One-shot refresh 30000 ms later on the handler's looper.
        handler.postDelayed(this::notifyLastState, 30000);
    }

    private void onUnplugged() {
        executor.execute(this::clearStartTime);
    }

    private void accumulateTimeAsync() {
        executor.execute(this::accumulateTime);
    }

    private void scheduleTick() {
        handler.postDelayed(this::tick, 1000);
    }

    /**
     * updateEstimate mutates the passed state before any listener sees it; listeners run on the
     * calling thread.
     */
    private void notifyListeners(BatteryStatus state) {
        updateEstimate(state);
        for (int i = 0; i < listeners.size(); ++i) {
            listeners.get(i).onBatteryStateChanged(state);
        }
    }

    /**
     * -1 marks "no start", and accumulateTime treats it as starting now, so the next accumulation
     * adds 0.
     */
    private void clearStartTime() {
        RechargeStatusCache cache = RechargeStatusCache.load(appContext);
        cache.lastChargingTime = -1;
        RechargeStatusCache.save(appContext, cache);
    }

    private void notifyLastState() {
        notifyListeners(lastState);
    }

    private void onPluggedStart() {
        RechargeStatusCache cache = RechargeStatusCache.load(appContext);
        long now = timeSource.getTimeMillis();
        cache.lastChargingTime = now;
        RechargeStatusCache.save(appContext, cache);
    }

    /**
     * The start is set to now rather than -1, so the next accumulation counts from the reset
     * moment.
     */
    private void resetStats() {
        RechargeStatusCache cache = RechargeStatusCache.load(appContext);
        cache.chargingTime = 0;
        cache.lastChargingTime = timeSource.getTimeMillis();
        RechargeStatusCache.save(appContext, cache);
    }

    /**
     * Adds now minus the stored start to the total and moves the start to now: start 10000 and now
     * 11000 adds 1000 ms. A negative total, from a clock that went backwards, is clamped to 0.
     */
    private void accumulateTime() {
        RechargeStatusCache cache = RechargeStatusCache.load(appContext);
        long now = timeSource.getTimeMillis();
        if (cache.lastChargingTime == -1) {
            cache.lastChargingTime = now;
        }
        cache.chargingTime += now - cache.lastChargingTime;
        if (cache.chargingTime < 0) {
            cache.chargingTime = 0;
        }
        cache.lastChargingTime = now;
        RechargeStatusCache.save(appContext, cache);
    }

    /**
     * Reads the extra from the sticky intent captured at registration, not from later broadcasts.
     */
    private boolean isCharging() {
        int plugged = lastBatteryIntent.getIntExtra(com.syvetor.vipgift.iLliL111iiiI.LLILi11Iili1(new byte[]{}, new byte[]{}), -1);
        return plugged == BatteryManager.BATTERY_STATUS_CHARGING
                || plugged == BatteryManager.BATTERY_STATUS_FULL;
    }

    /**
     * Estimates only when a prior sample exists, more than 2 minutes have passed, both counter
     * readings are positive and they differ. Rate is change per second. For example, 2000 to 2100
     * in 300 s gives 0.333 per second, and with capacity 4000 the 1900 left takes 5700 s.
     */
    private void updateEstimate(BatteryStatus state) {
        long now = SystemClock.elapsedRealtime();
        long elapsed = now - lastSampleTime;
        double capacity = getBatteryCapacity();
        double chargeCounter = getChargeCounter();
        // 负值按设备容量修正
        if (chargeCounter < 0) {
            // A negative counter is shifted up by the device capacity before use.
            chargeCounter = chargeCounter + capacity;
        }
        double chargeLevel = chargeCounter;
        double changeLevel = chargeLevel - lastChargeLevel;
        FileLogger.log(com.syvetor.vipgift.iLliL111iiiI.LLILi11Iili1(new byte[]{}, new byte[]{}), com.syvetor.vipgift.iLliL111iiiI.LLILi11Iili1(new byte[]{}, new byte[]{}) + lastSampleTime + com.syvetor.vipgift.iLliL111iiiI.LLILi11Iili1(new byte[]{}, new byte[]{}) + now + com.syvetor.vipgift.iLliL111iiiI.LLILi11Iili1(new byte[]{}, new byte[]{}) + elapsed + com.syvetor.vipgift.iLliL111iiiI.LLILi11Iili1(new byte[]{}, new byte[]{}) + lastChargeLevel + com.syvetor.vipgift.iLliL111iiiI.LLILi11Iili1(new byte[]{}, new byte[]{}) + chargeLevel + com.syvetor.vipgift.iLliL111iiiI.LLILi11Iili1(new byte[]{}, new byte[]{}) + changeLevel + com.syvetor.vipgift.iLliL111iiiI.LLILi11Iili1(new byte[]{}, new byte[]{}) + capacity);
        if (lastSampleTime > 0 && elapsed > 2 * 60 * 1000 && lastChargeLevel > 0 && chargeLevel > 0 && changeLevel != 0) {
            // Elapsed milliseconds become float seconds, so a 150000 ms gap gives 150.0 s.
            double scalePrecision = changeLevel / (double) (elapsed / 1000f);
            if (changeLevel > 0) {
                double levelLeft = capacity - chargeLevel;
                // A falling counter takes the other branch, where the remaining time is the
                // current level divided by the absolute rate.
                int leftSeconds = (int) (levelLeft / scalePrecision);
                state.chargingTime = DurationUtils.toHms(leftSeconds);
                FileLogger.log(com.syvetor.vipgift.iLliL111iiiI.LLILi11Iili1(new byte[]{}, new byte[]{}), com.syvetor.vipgift.iLliL111iiiI.LLILi11Iili1(new byte[]{}, new byte[]{}) + levelLeft + com.syvetor.vipgift.iLliL111iiiI.LLILi11Iili1(new byte[]{}, new byte[]{}) + scalePrecision + com.syvetor.vipgift.iLliL111iiiI.LLILi11Iili1(new byte[]{}, new byte[]{}) + leftSeconds);
                String voltage = com.syvetor.vipgift.iLliL111iiiI.LLILi11Iili1(new byte[]{}, new byte[]{});
                if (state.voltage != null) {
                    voltage = state.voltage;
                }
                // Power is (levelLeft / 1000) times voltage divided by hours left: 1.9 * 4.2 =
                // 7.98 over 1.583 h gives about 5; a null voltage uses a fixed string instead.
                String bigDecimal = BigDecimalUtils.multiplyString(String.valueOf((levelLeft / 1000)), voltage, 2);
                double v = leftSeconds / (double) (60 * 60);
                // When leftSeconds is 0, power keeps its previous value rather than dividing by
                // zero.
                if (v != 0) {
                    state.power = BigDecimalUtils.divideString(bigDecimal, String.valueOf(v), 0);
                }
                FileLogger.log(LOG_TAG, com.syvetor.vipgift.iLliL111iiiI.LLILi11Iili1(new byte[]{}, new byte[]{}) + state.power);
            } else if (changeLevel < 0) {
                int leftSeconds = (int) (chargeLevel / Math.abs(scalePrecision));
                state.dischargingTime = DurationUtils.toHms(leftSeconds);
                FileLogger.log(com.syvetor.vipgift.iLliL111iiiI.LLILi11Iili1(new byte[]{}, new byte[]{}), com.syvetor.vipgift.iLliL111iiiI.LLILi11Iili1(new byte[]{}, new byte[]{}) + chargeLevel + com.syvetor.vipgift.iLliL111iiiI.LLILi11Iili1(new byte[]{}, new byte[]{}) + scalePrecision + com.syvetor.vipgift.iLliL111iiiI.LLILi11Iili1(new byte[]{}, new byte[]{}) + leftSeconds);
            }

            // The sample point advances only after an estimate, so otherwise the gap keeps growing
            // until the 2-minute threshold is passed.
            lastSampleTime = now;
            lastChargeLevel = chargeLevel;
        }
        // First call ever: take the current reading as the sample point and produce no estimate.
        if (lastChargeLevel == -1) {
            lastChargeLevel = chargeLevel;
            lastSampleTime = now;
        }
        // Written on every call, even when no estimate was produced.
        state.chargeCounter = chargeLevel;
    }

    private BatteryMonitor() {
        // These five actions are the ones the receiver's hash switch recognizes.
        this.intentFilter.addAction(com.syvetor.vipgift.iLliL111iiiI.LLILi11Iili1(new byte[]{}, new byte[]{}));
        this.intentFilter.addAction(com.syvetor.vipgift.iLliL111iiiI.LLILi11Iili1(new byte[]{}, new byte[]{}));
        this.intentFilter.addAction(com.syvetor.vipgift.iLliL111iiiI.LLILi11Iili1(new byte[]{}, new byte[]{}));
        this.intentFilter.addAction(com.syvetor.vipgift.iLliL111iiiI.LLILi11Iili1(new byte[]{}, new byte[]{}));
        this.intentFilter.addAction(com.syvetor.vipgift.iLliL111iiiI.LLILi11Iili1(new byte[]{}, new byte[]{}));

        // Created once per process, since the constructor only runs through the holder.
        this.executor = Executors.newSingleThreadExecutor();
        // Binds to the looper of the thread that first calls getInstance, and the tick and refresh
        // run there.
        this.handler = new Handler(Looper.myLooper());
    }

    /**
     * 获取实例
     */
    public static BatteryMonitor getInstance() {
        return BatteryMonitor.InstanceHolder.INSTANCE;
    }

    /**
     * Clock used for the charging-time cache, passed in through registerReceiver.
     */
    public interface TimeSource {
        long getTimeMillis();
    }

}
