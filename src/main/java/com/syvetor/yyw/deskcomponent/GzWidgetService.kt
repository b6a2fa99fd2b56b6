/*
 * Runs a short-lived service that turns an integer action from its start intent into one UI step:
 * adding a desk widget, launching this app, or opening one of two in-app pages through
 * AppOpenManager and an ARouter route. onStartCommand first puts the service in the foreground on
 * Android 8.0 and later. It then reads the action (0 when absent), posts handleAction to the main
 * thread and calls stopSelf, so the work runs after the stop request. The companion holds a
 * process-wide serviceActive flag, which each page-opening path sets to true before it launches
 * anything.
 */
package com.syvetor.yyw.deskcomponent

import com.blankj.utilcode.util.AppUtils
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import com.alibaba.android.arouter.launcher.ARouter
import com.syvetor.basis.callback.Callback
import com.syvetor.basis.utils.AppContext
import com.syvetor.basis.utils.threads.ThreadUtils2
import com.syvetor.vipgift.StringDecryptor
import com.syvetor.yyw.R
import com.syvetor.yyw.manger.AppOpenManager
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

/**
 * 无界面service：以前台方式启动，在主线程处理 intent 中的动作后立即停止
 */
class GzWidgetService : Service() {
    companion object {
        const val ACTION_START_SERVICE = 1
        const val NOTIFICATION_ID = 10001
        @JvmField
        val EXTRA_MESSAGE = StringDecryptor.decrypt(
            byteArrayOf(        ),
            byteArrayOf(        )
        )

        /**
         * Because it lives in the companion, every instance and every caller in the process share
         * this flag; within this class it only ever changes to true, and only through
         * setServiceActive.
         */
        private var serviceActive = false
        const val ACTION_ENABLE_SERVICE = 2
        const val ACTION_SHOW_PROMOTION = 3
        const val ACTION_OPEN_VIP_PAGE = 4
        /**
         * Dispatches on the action read from the intent; any value not matched below, including 0
         * for a missing extra and ACTION_START_SERVICE, falls through to the widget branch.
         */
        private fun handleAction(action: Int, intent: Intent) {
            when (action) {
                ACTION_ENABLE_SERVICE -> {
                    StringDecryptor.decrypt(
                        byteArrayOf(        ),
                        byteArrayOf(        )
                    )
                    StringDecryptor.decrypt(
                        byteArrayOf(        ),
                        byteArrayOf(        )
                    )
                    showPromotion()
                }
                ACTION_SHOW_PROMOTION -> {
                    openVipGiftPage()                }
                ACTION_OPEN_VIP_PAGE -> {
                    openVipPage()
                }
                else -> {
                    // Fallback content used when the intent carries no usable message.
                    val extra = StringDecryptor.decrypt(
                        byteArrayOf(        ),
                        byteArrayOf(        )
                    )
                    // takeUnless turns both a null and an empty message into null so the elvis
                    // picks the fallback; an intent whose EXTRA_MESSAGE is "" still adds a widget,
                    // with the fallback content.
                    DeskComponentManager.addWidget(intent.getStringExtra(EXTRA_MESSAGE).takeUnless { it.isNullOrEmpty() }
                        ?: extra)
                }
            }
        }

        fun openVipPage() {
            setServiceActive(true)

            StringDecryptor.decrypt(
                byteArrayOf(        ),
                byteArrayOf(        )
            )
            StringDecryptor.decrypt(
                byteArrayOf(        ),
                byteArrayOf(        )
            )

            // The page itself is only opened when openAppEntry invokes the VipRouteCallback passed
            // here.
            AppOpenManager.getInstance().openAppEntry(
                StringDecryptor.decrypt(
                    byteArrayOf(        ),
                    byteArrayOf(        )
                ),
                false,
                VipRouteCallback()
            )
        }

        /**
         * Ignores the Boolean it receives, so it navigates for true, false and null alike;
         * withTransition(0, 0) passes zero for both the enter and exit animations.
         */
        class VipRouteCallback : Callback<Boolean>() {
            override fun onResult(result: Boolean?) {
                ARouter.getInstance()
                    .build(
                        StringDecryptor.decrypt(
                            byteArrayOf(
                                
                            ),
                            byteArrayOf(
                                
                            )
                        )
                    )
                    .withBoolean(StringDecryptor.decrypt(
                        byteArrayOf(
                            
                        ),
                        byteArrayOf(
                            
                        )
                    ), true)
                    .withTransition(0, 0)
                    .navigation()
            }
        }

        fun showPromotion() {
            setServiceActive(true)

            // Launches this app's own package, bringing its launcher entry to the front.
            AppUtils.launchApp(com.blankj.utilcode.util.AppUtils.getAppPackageName())
        }

        fun openVipGiftPage() {
            setServiceActive(true)

            StringDecryptor.decrypt(
                byteArrayOf(        ),
                byteArrayOf(        )
            )
            StringDecryptor.decrypt(
                byteArrayOf(        ),
                byteArrayOf(        )
            )

            // Follows the same path as openVipPage, but with an inline callback that builds its
            // own route and boolean extra and likewise ignores the result.
            AppOpenManager.getInstance().openAppEntry(
                StringDecryptor.decrypt(
                    byteArrayOf(        ),
                    byteArrayOf(        )
                ),
                false,
                object : Callback<Boolean>() {
                    override fun onResult(result: Boolean?) {
                        ARouter.getInstance()
                            .build(
                                StringDecryptor.decrypt(
                                    byteArrayOf(        ),
                                    byteArrayOf(        )
                                )
                            )
                            .withTransition(0, 0)
                            .withBoolean(StringDecryptor.decrypt(
                                byteArrayOf(
                                    
                                ),
                                byteArrayOf(
                                    
                                )
                            ), true)
                            .navigation()
                    }
                }
            )
        }

        /**
         * Read-only access to the shared flag, so code outside the companion can check whether a
         * page-opening path has run.
         */
        fun getServiceActive(): Boolean {
            return serviceActive
        }

        fun setServiceActive(value: Boolean) {
            serviceActive = value
        }

        @JvmField
        val EXTRA_ACTION = StringDecryptor.decrypt(
            byteArrayOf(            ),
            byteArrayOf(            )
        )

        @JvmField
        val CHANNEL_ID = StringDecryptor.decrypt(
            byteArrayOf(            ),
            byteArrayOf(            )
        )

        @JvmField
        val CHANNEL_NAME = StringDecryptor.decrypt(
            byteArrayOf(            ),
            byteArrayOf(            )
        )
    }

    override fun onCreate() {
        super.onCreate()

        StringDecryptor.decrypt(
            byteArrayOf(            ),
            byteArrayOf(            )
        )

        StringDecryptor.decrypt(
            byteArrayOf(            ),
            byteArrayOf(            )
        )
    }

    
    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        // Reports this start command to the Sensors Analytics push tracking helper before any
        // other work.
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId)
        // 启动无界面service 需要在当前组件顶部显示该service在后台运行
        startForegroundNotification()

        // 如果没有获取到intent中的action，会走默认的添加一条内容
        val action = intent.getIntExtra(EXTRA_ACTION, 0)
        // The action is read on the calling thread, but it is handled later on the main looper;
        // the lambda captures the intent so the widget branch can still read its message.
        ThreadUtils2.postToMain {
            handleAction(action, intent)
        }

        // 停止service
        stopSelf()
        // Returns Service's default start mode rather than a fixed constant.
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    /**
     * Does nothing below API 26, so on older versions the service runs without a notification.
     */
    private fun startForegroundNotification() {
        // Android 8.0 及以上才创建通知渠道并启动前台service
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel has to exist before the notification below refers to CHANNEL_ID;
            // IMPORTANCE_LOW shows it without sound, and vibration and lights are also turned off.
            val channel = NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW)
            channel.enableVibration(false)
            channel.enableLights(false)
            (AppContext.getAppContext()
                .getSystemService(
                    StringDecryptor.decrypt(
                        byteArrayOf(        ),
                        byteArrayOf(        )
                    )
                ) as NotificationManager)
                .createNotificationChannel(channel)
            // 开启通知栏
            val notification = Notification.Builder(AppContext.getAppContext(), CHANNEL_ID)
                .setSmallIcon(R.drawable.business_app_icon_small)
                .setWhen(System.currentTimeMillis())
                .setShowWhen(true)
                .setCategory(
                    StringDecryptor.decrypt(
                        byteArrayOf(        ),
                        byteArrayOf(        )
                    )
                )
                .build()
            // Runs before any action is handled, because a service started with
            // startForegroundService must call startForeground promptly or the system raises an
            // error.
            this.startForeground(NOTIFICATION_ID, notification)
        }
    }
}
