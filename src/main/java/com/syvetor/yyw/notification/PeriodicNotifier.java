/*
 * Singleton that owns four notifier objects and decides when the secondary one posts its next
 * notification: refresh() either starts a repeating RxJava timer aligned to the install time or
 * does one direct refresh. Each refresh, from the timer or direct, goes through refreshThrottled,
 * which drops calls less than 3 seconds after the previous one. The interval is read from
 * SplashConfig once and cached in intervalMinutes, and timerSubscription holds the only live
 * timer. The remaining public methods hand work straight to one of the four notifiers.
 */
package com.syvetor.yyw.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Build;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.blankj.utilcode.util.TimeUtils;
import com.syvetor.basis.broadcast.NotificationChannelBean;
import com.syvetor.basis.broadcast.NotificationHelper;
import com.syvetor.basis.utils.AdSettings;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.ChannelEnabledChecker;
import com.syvetor.vipgift.StringDecryptor;
import com.syvetor.yyw.config.SplashConfig;
import com.syvetor.yyw.stats.NotificationReporter;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * 周期性通知管理器
 */
public class PeriodicNotifier {

    private static final String noticeTag = StringDecryptor.decrypt(new byte[] {}, new byte[] {});

    private PrimaryNotifier primaryNotifier;
    private PolytechnicNotificationScheduler secondaryNotifier;
    private DailyReminderNotifier tertiaryNotifier;
    private OverlayNotificationController fallbackNotifier;
    private Disposable timerSubscription;
    
    private long lastRefreshTime;
    private long intervalMinutes = -1;
    private boolean active = false;

    private static volatile PeriodicNotifier instance;

    /**
     * 检测通知栏，是否存在此通知，存在返回true
     *
     * @param tag       通知的 tag
     * @param id        通知ID
     * @param channelId 渠道ID
     */
    public static boolean hasActiveNotification(String tag, int id, String channelId) {
        NotificationManager manager = (NotificationManager) AppContext.getContext().getSystemService(StringDecryptor.decrypt(new byte[] {}, new byte[] {}));
        StatusBarNotification[] statusBarNotifications = manager.getActiveNotifications();
        boolean found = false;

        for (StatusBarNotification statusBarNotification : statusBarNotifications) {
            // A null tag and an id of -1 act as wildcards; below Android O notifications have no
            // channel, so the channel test always passes there. Example: tag null, id 5 matches
            // any notification with id 5.
            boolean tagResult = tag == null || TextUtils.equals(statusBarNotification.getTag(), tag);
            boolean idResult = id == -1 || statusBarNotification.getId() == id;
            boolean channelResult = Build.VERSION.SDK_INT < Build.VERSION_CODES.O || TextUtils.equals(statusBarNotification.getNotification().getChannelId(), channelId);
            if (tagResult && idResult && channelResult) {
                found = true;
                break;
            }
        }
        return found;
    }

    private PeriodicNotifier() {
        primaryNotifier = new PrimaryNotifier();
        secondaryNotifier = new PolytechnicNotificationScheduler();
        tertiaryNotifier = new DailyReminderNotifier();
        fallbackNotifier = new OverlayNotificationController();
    }

    /**
     * 强制更新一次通知栏
     */
    private void refreshThrottled() {
        // elapsedRealtime counts from boot and is not affected by wall-clock changes;
        // lastRefreshTime starts at 0, so the first call passes once the device has been up for 3
        // seconds.
        long elapsed = SystemClock.elapsedRealtime() - lastRefreshTime;
        if (elapsed < 3000) {
            return;
        }
        
        // The action is reported on every refresh that gets past the throttle, but the event and
        // style-click reports only when the secondary channel is enabled.
        NotificationReporter.reportNotificationAction(2);

        NotificationChannelBean channelBean = secondaryNotifier.getChannel();
        boolean isChannelEnabled = ChannelEnabledChecker.isChannelEnabled(AppContext.getContext(), channelBean.channelId);

        if (isChannelEnabled) {
            NotificationReporter.reportNotificationEvent(2);
            NotificationReporter.reportNotificationStyleClick(2,"");
        }

        secondaryNotifier.showNextNotification();
        // The timestamp is taken after the notification is shown, so the 3-second window counts
        // from the end of the previous refresh.
        lastRefreshTime = SystemClock.elapsedRealtime();
    }

    /**
     * Double-checked locking; instance is volatile so other threads never see a half-built object.
     */
    public static PeriodicNotifier getInstance() {
        if (instance == null) {
            synchronized (PeriodicNotifier.class) {
                if (instance == null) {
                    instance = new PeriodicNotifier();
                }
            }
        }
        return instance;
    }

    /**
     * Signature matches an RxJava Consumer<Long> for the method reference; the tick count is
     * ignored.
     */
    private void onTimerTick(Long aLong) throws Exception {
        refreshThrottled();
    }
    
    /**
     * 启动定时器，按安装时间对齐间隔周期
     */
    private void scheduleTimer() {
        // Minutes to milliseconds, e.g. 30 gives 1,800,000; zero means no timer is started.
        long interval = getIntervalMinutes() * 60 * 1000;
        
        if (interval > 0) {
            long nextDelay = 0;
            long installTime = AdSettings.getInstance().getInstallTime();
            
            if (installTime > 0) {
                long elapsed = System.currentTimeMillis() - installTime;
                // Aligns ticks to whole intervals since install. Example: interval 3,600,000 and
                // elapsed 5,000,000 gives remainder 1,400,000, so nextDelay is 2,200,000 and the
                // first tick lands at install plus two hours. With no stored install time the
                // delay stays 0 and the first tick fires at once.
                nextDelay = interval - (elapsed % interval);
            }
            
            String logMessage = StringDecryptor.decrypt(new byte[] { }, new byte[] { }) + TimeUtils.millis2String(installTime) 
                    + StringDecryptor.decrypt(new byte[] { }, new byte[] { }) + interval / 1000 / 60 
                    + StringDecryptor.decrypt(new byte[] { }, new byte[] { }) + TimeUtils.millis2String(System.currentTimeMillis() + nextDelay);

            
            // Disposing the old subscription keeps repeated refresh() calls from stacking several
            // timers.
            if (timerSubscription != null) {
                timerSubscription.dispose();
            }
            // Observable.interval emits on RxJava's computation scheduler by default, so
            // onTimerTick runs off the main thread.
            timerSubscription = Observable.interval(Math.max(nextDelay, 0), interval, 
                    TimeUnit.MILLISECONDS).subscribe(this::onTimerTick);
        }
    }

    /**
     * 显示第四条通知
     */
    public void showFallbackNotice() {
        StringDecryptor.decrypt(new byte[] {
        }, new byte[] {
        });
        StringDecryptor.decrypt(new byte[] {
        }, new byte[] {
        });

        fallbackNotifier.scheduleShowDelay();
    }

    /**
     * 显示第三条通知
     */
    public void showTertiaryNotice() {

        StringDecryptor.decrypt(new byte[] {
        }, new byte[] {
        });
        StringDecryptor.decrypt(new byte[] {
        }, new byte[] {
        });

        tertiaryNotifier.scheduleDailyReminder();
    }

    public void hideFallbackNotice() {
        fallbackNotifier.stopRefresh();
    }

    /**
     * -1 marks "not loaded yet"; after the first read the config value is kept, and a negative
     * value is reported as 0, which makes refresh() skip the timer.
     */
    public long getIntervalMinutes() {
        if (intervalMinutes == -1) {
            // 从配置获得频次
            intervalMinutes = SplashConfig.getInstance().getScheduleInterval();
        }
        return Math.max(intervalMinutes, 0);
    }


    public void clearFallbackNotice() {
        fallbackNotifier.cancelNotification();
    }

    /**
     * Each of the two notifiers is registered only while its channel is not enabled.
     */
    public void refreshNotifiers() {
        boolean enabled = ChannelEnabledChecker.isChannelEnabled(AppContext.getContext(),
                primaryNotifier.getChannel().channelId);

        if (!enabled) {
            primaryNotifier.register();
            StringDecryptor.decrypt(new byte[] {
            }, new byte[] {
            });
            StringDecryptor.decrypt(new byte[] {
            }, new byte[] {
            });
        }

        enabled = ChannelEnabledChecker.isChannelEnabled(AppContext.getContext(),
                secondaryNotifier.getChannel().channelId);

        if (!enabled) {
            secondaryNotifier.register();
            StringDecryptor.decrypt(new byte[] {
            }, new byte[] {
            });
            StringDecryptor.decrypt(new byte[] {
            }, new byte[] {
            });
        }
    }

    public void showSecondaryNotice() {
        StringDecryptor.decrypt(new byte[] {
        }, new byte[] {
        });
        StringDecryptor.decrypt(new byte[] {
        }, new byte[] {
        });

        fallbackNotifier.refresh();
    }

    public NotificationChannelBean getPrimaryInfo() {
        return primaryNotifier.getChannel();
    }

    public void registerListener() {
        StringDecryptor.decrypt(new byte[] {
        }, new byte[] {});
        StringDecryptor.decrypt(new byte[] {
        }, new byte[] {});
        NotificationHelper.getInstance(AppContext.getContext()).createChannelIfMissing(fallbackNotifier.getChannel(), true, false);
    }

    public void resetPrimary() {
        primaryNotifier.update();
    }

    public int getPrimaryId() {
        return primaryNotifier.getNotificationId();
    }

    public Notification getPrimaryNotification() {
        return primaryNotifier.buildNotification();
    }
    
    /**
     * A positive interval starts or restarts the aligned timer; otherwise one throttled refresh
     * runs now.
     */
    public void refresh() {
        if (getIntervalMinutes() > 0) {
            scheduleTimer();
        } else {
            refreshThrottled();
        }
    }

    public String getFallbackText() {
        return fallbackNotifier.getStyle();
    }
}
