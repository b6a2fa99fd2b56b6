package com.syvetor.yyw.router

import com.syvetor.basis.callback.Callback
import com.syvetor.basis.utils.threads.ThreadUtils2
import com.syvetor.yyw.notification.PeriodicNotifier
import com.syvetor.yyw.utils.DailyCheckHelper

/**
 * 结果为true时，延迟500ms后判断是否展示通知
 */
class DelayedNotifyCallback : Callback<Boolean>() {
    override fun onResult(response: Boolean?) {
        // Null and false both return here, so nothing is scheduled.
        if (response != true) return
        ThreadUtils2.postMainDelayed({ handleSecondaryPromptDisplay() }, 500L)
    }

    private fun handleSecondaryPromptDisplay() {
        // This check runs when the delayed task fires, not when the result arrives.
        if (!DailyCheckHelper.isRecentlyChecked()) {
            PeriodicNotifier.getInstance().showSecondaryNotice()
        }
    }
}
