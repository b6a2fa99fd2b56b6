/*
 * Records ad clicks from the widget, the lock-screen red packet and the floating ball, and
 * enforces two limits: a burst lock when too many clicks fall within a span of minutes, and a
 * daily cap. addClickCount appends a ClickBean to both lists, trims them, persists the whole bean
 * through AppCacheStore, then checkLockAndSave may set a lock flag and post an unlock check on the
 * main handler. checkUnLockAndSave runs from those posted runnables and clears each lock once its
 * window has passed, empties that list and persists again. Every lock change calls
 * refreshLockState so the widget, wallpaper and business service redraw.
 */
package com.syvetor.yyw.bean;

import androidx.annotation.IntDef;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.syvetor.basis.utils.TimeUtils;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.vipgift.StringDecryptor;
import com.syvetor.yyw.cache.AppCacheStore;
import com.syvetor.yyw.deskcomponent.RechargeAppWidgetProvider4x1;
import com.syvetor.yyw.utils.DurationUtils;
import com.syvetor.yyw.utils.YYWHandlerUtil;
import com.syvetor.yyw.wallpager.WallpaperEngine;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;

@Keep
public class ClickLimitCacheBean implements Serializable {

    /**
     * Created lazily and reused, so removeCallbacks can cancel the exact instance posted earlier
     * and only one unlock check per lock type is pending.
     */
    private Runnable timeClickUnlockRunnable;
    private Runnable dailyClickUnlockRunnable;

    private static final long serialVersionUID = 6662620451796515503L;

    /**
     * 一段时间内连续广告点击  允许的时间间隔
     */
    @JSONField(name = "timeClickInterval")
    private long timeClickInterval = 5;
    /**
     * 一段时间内连续广告点击 最大连续点击次数
     */
    @JSONField(name = "timeClickMaxCount")
    private int timeClickMaxCount = 3;
    /**
     * 一天内可以点击广告的最大次数
     */
    @JSONField(name = "dailyClickMaxCount")
    private int dailyClickMaxCount = 8;

    /**
     * 一段时间内连续广告点击缓存 最近几次的广告点击时间
     */
    @JSONField(name = "timeClickList")
    private LinkedList<ClickBean> timeClickList = newLinkedList();
    /**
     * 一天内广告点击缓存 最近几次的广告点击时间
     */
    @JSONField(name = "dailyClickList")
    private LinkedList<ClickBean> dailyClickList = newLinkedList();

    /**
     * 是否点击锁定
     */
    @JSONField(name = "isTimeClickLock")
    private boolean isTimeClickLock;
    /**
     * 是否是一天内广告点击上限锁定
     */
    @JSONField(name = "isDailyClickLock")
    private boolean isDailyClickLock;


    /**
     * One recorded click. Because clickTime defaults to curTime(), new ClickBean(type) is stamped
     * at construction; the no-arg constructor leaves type at 0 with the current time until fields
     * are set afterwards, for example by a JSON parser.
     */
    @Keep
    public static class ClickBean implements Serializable {
        private static final long serialVersionUID = 8120812324785558309L;
        /**
         * 点击类型：1:桌面组件 2:锁屏红包 3.悬浮球
         */
        @JSONField(name = "type")
        public int type = 0;
        /**
         * 点击广告的时间
         */
        @JSONField(name = "clickTime")
        public Date clickTime = new Date(curTime());

        public ClickBean(@CLICK_BEAN_TYPE int type) {
            this.type = type;
        }

        public ClickBean() {
        }

        /**
         * Maps the three type constants to labels; any other value, including the default 0,
         * yields an empty string.
         */
        private String getTypeStr(int type) {
            switch (type) {
                case TYPE_WIDGET:
                    return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                case TYPE_WALLPAPER_RED_POCKET:
                    return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                case TYPE_BALL:
                    return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            }
            return "";
        }


        @NonNull
        @Override
        public String toString() {
            // Combines the type label with the formatted click time, so a list of clicks
            // concatenated into a string shows each entry readably.
            return StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + getTypeStr(type) + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + com.blankj.utilcode.util.TimeUtils.date2String(clickTime) + "}";
        }

        /**
         * 点击类型
         */
        @IntDef({
                // Lint checks that parameters annotated with this type receive only these three
                // constants; SOURCE retention means it is gone at runtime.
                TYPE_WIDGET,
                TYPE_WALLPAPER_RED_POCKET,
                TYPE_BALL,
        })
        @Retention(RetentionPolicy.SOURCE)
        public @interface CLICK_BEAN_TYPE {
        }

        /**
         * 桌面组件
         */
        public static final int TYPE_WIDGET = 1;
        /**
         * 锁屏红包
         */
        public static final int TYPE_WALLPAPER_RED_POCKET = 2;
        /**
         * 悬浮窗
         */
        public static final int TYPE_BALL = 3;

    }

    public ClickLimitCacheBean() {
    }

    /**
     * Single clock for stamping clicks and comparing against unlock and day boundaries.
     */
    public static long curTime() {
        return System.currentTimeMillis();
    }

    /**
     * Used both for field initialisation and to start an empty window after an unlock.
     */
    public static LinkedList<ClickBean> newLinkedList() {
        return new LinkedList<>();
    }

    public long getTimeClickInterval() {
        return timeClickInterval;
    }

    public void setTimeClickInterval(long timeClickInterval) {
        this.timeClickInterval = timeClickInterval;
    }

    /**
     * Returns the live list, so callers that mutate it change the limiter state directly.
     */
    public LinkedList<ClickBean> getTimeClickList() {
        return timeClickList;
    }

    public void setTimeClickList(LinkedList<ClickBean> timeClickList) {
        this.timeClickList = timeClickList;
    }

    /**
     * Synchronized on this, as is checkUnLockAndSave, so recording a click and an unlock check
     * never interleave on the two lists. The bean is saved after both lists are updated;
     * checkLockAndSave saves again only if it sets a lock.
     */
    public synchronized void addClickCount(@ClickBean.CLICK_BEAN_TYPE int type) {
        addTimeClickCount(type);
        addDailyClickCount(type);
        AppCacheStore.saveClickLimitCache(this);
        checkLockAndSave();
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String timeClickTemplate = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + timeClickList;
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String dailyClickTemplate = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + dailyClickList;
    }


    /**
     * A null list makes this a silent no-op, so the click is not counted toward the burst limit.
     */
    private void addTimeClickCount(@ClickBean.CLICK_BEAN_TYPE int type) {
        if (timeClickList == null) return;
        // Appending keeps the list in chronological order, which checkLockAndSave relies on when
        // it compares first and last entries.
        timeClickList.add(new ClickBean(type));
        checkResetTimeClickCount();
    }

    /**
     * A null list skips the daily count in the same way.
     */
    private void addDailyClickCount(@ClickBean.CLICK_BEAN_TYPE int type) {
        if (dailyClickList == null) return;
        dailyClickList.add(new ClickBean(type));
        checkResetDailyClick();
    }

    /**
     * Walks from the head and removes entries until it meets the first click on the same day as
     * now; this works only because clicks are appended in time order. Then at most one oldest
     * entry is dropped over the cap. Example with cap 8: two clicks from yesterday and nine from
     * today leave nine after the loop, then one is polled, leaving eight.
     */
    private synchronized void checkResetDailyClick() {
        Iterator<ClickBean> iterator = dailyClickList.iterator();
        long curTime = curTime();
        // drop the oldest clicks until the first one made today
        while (iterator.hasNext() && !com.syvetor.basis.utils.TimeUtils.isSameDay(curTime, iterator.next().clickTime.getTime())) {
            iterator.remove();
        }
        if (dailyClickList.size() > dailyClickMaxCount) {
            dailyClickList.pollFirst();
        }
    }

    /**
     * Drops a single oldest click when the list exceeds timeClickMaxCount. With the default 3, a
     * fourth click removes the first, so the list holds the latest three.
     */
    private void checkResetTimeClickCount() {
        if ((timeClickList.size() - timeClickMaxCount) > 0) {
            timeClickList.poll();
        }
    }

    /**
     * The burst check is skipped while already locked, so a new click cannot push the unlock time
     * back. It needs at least two clicks and at least timeClickMaxCount of them.
     */
    private void checkLockAndSave() {
        if (!isTimeClickLock && (timeClickList.size() >= 2 && timeClickList.size() >= timeClickMaxCount)) {
            ClickBean firstClickBean = timeClickList.peekFirst();
            ClickBean lastClickBean = timeClickList.peekLast();
            if (firstClickBean != null && lastClickBean != null) {
                long clickSpanMillis = lastClickBean.clickTime.getTime() - firstClickBean.clickTime.getTime();
                // timeClickInterval is in minutes. With defaults of 5 minutes and 3 clicks, clicks
                // at 10:00:00, 10:02:00 and 10:04:30 span 270000 ms, below 300000 ms, so the burst
                // lock is set.
                if (clickSpanMillis < timeClickInterval * 60 * 1000) {
                    isTimeClickLock = true;
                    AppCacheStore.saveClickLimitCache(this);
                    // State is saved before the refresh and the timer, so the lock is already
                    // persisted when other components read it.
                    refreshLockState();
                    startTimeClickUnlockDelay();
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    String template = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + com.blankj.utilcode.util.TimeUtils.millis2String(firstClickBean.clickTime.getTime()) + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + com.blankj.utilcode.util.TimeUtils.millis2String(lastClickBean.clickTime.getTime());
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    String intervalTemplate = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + (clickSpanMillis / 1000) + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + timeClickInterval * 60 + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                }
            }
        }

        // Stale days are purged first so yesterday's clicks never count. With the default cap of
        // 8, the eighth click of a day sets the lock, since the test is size >= cap.
        if (!isDailyClickLock) {
            checkResetDailyClick();
            if (dailyClickList.size() >= dailyClickMaxCount) {
                isDailyClickLock = true;
                AppCacheStore.saveClickLimitCache(this);
                refreshLockState();
                startDailyClickUnlockDelay();
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                String template = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + dailyClickList + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + dailyClickMaxCount + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            }
        }

    }


    /**
     * Milliseconds until the next day starts per DurationUtils, plus one second so the unlock
     * check runs after the boundary, when isSameDay discards the previous day's clicks. Returns 0
     * once the boundary has passed, which makes the caller post at once.
     */
    private long getTomorrowLeft() {
        long tomorrowLeft = DurationUtils.getTomorrowStartMillis(new Date()) - curTime();
        if (tomorrowLeft > 0) {
            return tomorrowLeft + 1000;
        }
        return 0;
    }

    /**
     * Remaining burst-lock time counted from the last click's unlock moment per DurationUtils,
     * plus one second of margin. Returns 0 when the list is below the maximum or the time has
     * already passed, so the unlock check runs immediately.
     */
    private long getTimeClickLimitLeft() {
        if (timeClickList.size() >= timeClickMaxCount) {
            ClickBean lastClickBean = timeClickList.peekLast();
            if (lastClickBean != null) {
                long limitOverTime = DurationUtils.getTimeClickUnlockMillis(lastClickBean.clickTime) - curTime();
                if (limitOverTime > 0) {
                    return limitOverTime + 1000;
                }
            }
        }
        return 0;
    }


    public int getTimeClickMaxCount() {
        return timeClickMaxCount;
    }

    public void setTimeClickMaxCount(int timeClickMaxCount) {
        this.timeClickMaxCount = timeClickMaxCount;
    }

    public int getDailyClickMaxCount() {
        return dailyClickMaxCount;
    }

    public void setDailyClickMaxCount(int dailyClickMaxCount) {
        this.dailyClickMaxCount = dailyClickMaxCount;
    }

    public boolean isTimeClickLock() {
        return isTimeClickLock;
    }

    public void setTimeClickLock(boolean timeClickLock) {
        isTimeClickLock = timeClickLock;
    }

    public boolean isDailyClickLock() {
        return isDailyClickLock;
    }

    public void setDailyClickLock(boolean dailyClickLock) {
        isDailyClickLock = dailyClickLock;
    }

    public LinkedList<ClickBean> getDailyClickList() {
        return dailyClickList;
    }

    public void setDailyClickList(LinkedList<ClickBean> dailyClickList) {
        this.dailyClickList = dailyClickList;
    }

    /**
     * Re-arms both unlock timers; each one returns early unless its lock flag is set. Posted
     * runnables live only in memory, so a lock read back from the cache has no pending unlock
     * until this is called.
     */
    public synchronized void startClickUnlockDelay() {
        startTimeClickUnlockDelay();
        startDailyClickUnlockDelay();
    }

    private void startTimeClickUnlockDelay() {
        if (!isTimeClickLock) {
            return;
        }
        long leftMills = getTimeClickLimitLeft();

        // Cancelling before posting keeps repeated calls from stacking several unlock checks.
        YYWHandlerUtil.Companion.getInstance().getMainHandler().removeCallbacks(getTimeClickUnlockRunnable());
        if (leftMills > 0) {
            YYWHandlerUtil.Companion.getInstance().getMainHandler().postDelayed(getTimeClickUnlockRunnable(), leftMills);
        } else {
            YYWHandlerUtil.Companion.getInstance().getMainHandler().post(getTimeClickUnlockRunnable());
        }
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String template = leftMills / 1000 / 60 + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    /**
     * Same scheduling as the burst lock, but the delay runs to the start of the next day.
     */
    private void startDailyClickUnlockDelay() {
        if (!isDailyClickLock) {
            return;
        }
        long leftMills = getTomorrowLeft();
        YYWHandlerUtil.Companion.getInstance().getMainHandler().removeCallbacks(getDailyClickUnlockRunnable());
        if (leftMills > 0) {
            YYWHandlerUtil.Companion.getInstance().getMainHandler().postDelayed(getDailyClickUnlockRunnable(), leftMills);
        } else {
            YYWHandlerUtil.Companion.getInstance().getMainHandler().post(getDailyClickUnlockRunnable());
        }
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String template = getTomorrowLeft() / 1000 / 60 + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    /**
     * Checks both locks whichever runnable fires. A burst lock with fewer than timeClickMaxCount
     * clicks unlocks at once; otherwise it waits until the current time passes the unlock time
     * derived from the last click.
     */
    public synchronized void checkUnLockAndSave() {
        if (isTimeClickLock) {
            boolean isUnLock = false;
            if (timeClickList.size() >= timeClickMaxCount) {
                ClickBean lastClickBean = timeClickList.peekLast();
                if (lastClickBean != null) {
                    long unLockTime = DurationUtils.getTimeClickUnlockMillis(lastClickBean.clickTime);
                    long currTime = curTime();
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});

                    String template = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + com.blankj.utilcode.util.TimeUtils.millis2String(currTime) + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + com.blankj.utilcode.util.TimeUtils.millis2String(unLockTime);
                    // A strict comparison, so being exactly at the unlock moment keeps the lock;
                    // the one-second margin from the scheduler avoids that case.
                    isUnLock = currTime > unLockTime;
                }
            } else {
                isUnLock = true;
            }
            if (isUnLock) {
                isTimeClickLock = false;
                // The list is replaced, not trimmed, so clicks from before the lock cannot
                // immediately set it again.
                timeClickList = newLinkedList();
                AppCacheStore.saveClickLimitCache(this);
                refreshLockState();
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            }
        }

        // Purges earlier days first; once the day has turned, fewer than the cap remain, so the
        // daily lock is lifted and the list restarts empty.
        if (isDailyClickLock) {
            checkResetDailyClick();
            if (dailyClickList.size() < dailyClickMaxCount) {
                isDailyClickLock = false;
                dailyClickList = newLinkedList();
                AppCacheStore.saveClickLimitCache(this);
                refreshLockState();
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                String template = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + dailyClickList + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + dailyClickMaxCount + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            }
        }
    }

    /**
     * Both runnables call checkUnLockAndSave; they are kept separate so each lock's timer can be
     * cancelled without affecting the other.
     */
    private Runnable getTimeClickUnlockRunnable() {
        if (timeClickUnlockRunnable == null) {
            timeClickUnlockRunnable = new Runnable() {
                @Override
                public void run() {
                    checkUnLockAndSave();
                }
            };
        }
        return timeClickUnlockRunnable;
    }

    private Runnable getDailyClickUnlockRunnable() {
        if (dailyClickUnlockRunnable == null) {
            dailyClickUnlockRunnable = new Runnable() {
                @Override
                public void run() {
                    checkUnLockAndSave();
                }
            };
        }
        return dailyClickUnlockRunnable;
    }

    /**
     * Formats the burst unlock time from the last recorded click, whether or not a lock is active;
     * returns an empty string when no clicks are recorded.
     */
    public String getTimeClickUnLockTime() {
        ClickBean lastClickBean = timeClickList.peekLast();
        if (lastClickBean != null) {
            long unLockTime = DurationUtils.getTimeClickUnlockMillis(lastClickBean.clickTime);
            return com.blankj.utilcode.util.TimeUtils.millis2String(unLockTime, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        return "";
    }

    /**
     * Posted to the main handler so it can be called from any thread. The wallpaper is stopped and
     * then initialised again so it picks up the new lock state.
     */
    public void refreshLockState() {
        YYWHandlerUtil.Companion.getInstance().getMainHandler().post(() -> {
            RechargeAppWidgetProvider4x1.refreshWidget(AppContext.getContext());
            WallpaperEngine.getInstance().stopWallpaper();
            WallpaperEngine.getInstance().init();
            ComponentManager.Companion.getInstance().getYYWBusinessService().refreshStatus();
        });
    }

}
