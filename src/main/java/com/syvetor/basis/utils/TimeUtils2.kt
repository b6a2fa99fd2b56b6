/*
 * Converts boot-relative timestamps to wall-clock time.
 */
package com.syvetor.basis.utils

import android.os.SystemClock

object TimeUtils2 {
    /**
     * 将 SystemClock.elapsedRealtime() 记录的时间换算成系统时间，非正数时返回当前系统时间
     */
    fun toWallClock(elapsedRealtimeMillis: Long): Long {
        if (elapsedRealtimeMillis > 0) {
            // Example: elapsed time now 10000 and input 7000 give bootDiff 3000, so the result is
            // the current wall time minus 3000 ms.
            val bootDiff = SystemClock.elapsedRealtime() - elapsedRealtimeMillis
            return System.currentTimeMillis() - bootDiff
        } else {
            return System.currentTimeMillis()
        }
    }
}
