/*
 * Reports daily step totals by reading step records from a content provider at
 * MiuiConstants.miuiSettingsUri and summing those whose mode is 1, 2 or 3. Every query runs on
 * BackgroundExecutor, so callbacks fire on a background thread. If the records can't be read, the
 * count comes from InnerStepCounter instead. startStepCounter polls today's count every five
 * minutes, storing each subscription under its callback so stopStepCounter can cancel it when
 * given the same function object.
 */
package com.syvetor.step.step.miui

import com.syvetor.basis.utils.AppContext
import com.syvetor.basis.utils.threads.BackgroundExecutor
import com.syvetor.step.step.StepCounter
import com.syvetor.step.step.inner.InnerStepCounter
import com.syvetor.step.utils.DateUtils
import com.syvetor.vipgift.StringDecryptor

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Date
import java.util.LinkedList
import java.util.concurrent.TimeUnit

class MIUIStepCounter : StepCounter {

    /**
     * Subscriptions keyed by the callback passed to startStepCounter; starting twice with one
     * callback overwrites the stored Disposable.
     */
    private val disposables = HashMap<(Int) -> Unit, Disposable>()

    companion object {

        // Column list for the query; queryRecords reads columns by position 0 to 4.
        private val projection = arrayOf<String>()

        fun isMiuiSupported(): Boolean {
            return MiuiFeatureReader.isFeatureEnabled()
        }

        // The range runs from midnight of startTime's day up to now, e.g. a startTime of 15:30
        // yields midnight of that day to the current time, both sent as millisecond strings.
        private fun queryStepsBetween(miuiStepCounter: MIUIStepCounter, startTime: Long, callback: (Int) -> Unit) {
            val steps = miuiStepCounter.queryRecords(
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                arrayOf(
                    DateUtils.startOfDayMillis(Date(startTime)).toString(),
                    DateUtils.toMillis(Date(System.currentTimeMillis())).toString()
                )
            )
            if (steps != null) {
                // Summed as Long, then narrowed to Int; e.g. records (mode 1, 500), (mode 2, 300),
                // (mode 0, 200) give 800.
                var totalSteps: Long = 0
                // Only modes 1, 2 and 3 count towards the total
                steps.forEach { stepRecord ->
                    when (stepRecord.mMode) {
                        1, 2, 3 -> totalSteps += stepRecord.mSteps.toLong()
                    }
                }
                callback.invoke(totalSteps.toInt())
            } else {
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                // Reached only when queryRecords returns null: no resolver, a null cursor or an
                // exception from query; an empty list still yields 0 above.
                InnerStepCounter().apply {
                    getTodayStep { step ->
                        callback.invoke(step)
                    }
                }
            }
        }

    }

    override fun startStepCounter(callback: (Int) -> Unit): Boolean {

        val support = isMiuiSupported()
        // Initial delay 0 polls immediately; polling runs whether or not MIUI support is reported.
        Observable.interval(0, 5, TimeUnit.MINUTES, Schedulers.io())
            .subscribe(object : Observer<Long> {
                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                    // onSubscribe runs before the first onNext, so the Disposable is stored before
                    // any count is delivered.
                    disposables[callback] = d
                }

                override fun onNext(t: Long) {
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    getTodayStep{ step ->
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + step
                        callback.invoke(step)
                    }
                }

                override fun onError(e: Throwable) {
                }
            })
        return support
    }

    override fun getTodayStep(callback: (Int) -> Unit) {

        // Passing now makes queryStepsBetween count from today's midnight.
        getStartToEndStep(System.currentTimeMillis(), callback)
    }

    override fun stopStepCounter(callback: (Int) -> Unit) {
        // An unregistered callback finds null and nothing is disposed.
        val disposable = disposables[callback]
        disposable?.apply {
            this.dispose()
        }
    }

    override fun getStartToEndStep(startTime: Long, callback: (Int) -> Unit) {
        BackgroundExecutor.getInstance().execute{
            queryStepsBetween(this@MIUIStepCounter, startTime, callback)
        }
    }

    override fun init() {

    }

    /**
     * Field order matches cursor columns 0 to 4.
     */
    class StepRecord(var id: Int = 0,
                     val mBeginTime: Long = 0, val mEndTime: Long =0,
                     val mMode: Int = 0, val mSteps: Int = 0
    )

    private fun queryRecords(selection: String?, selectionArgs: Array<String>): LinkedList<StepRecord>? {
        val contentResolver = AppContext.getContext().getContentResolver()
        if (contentResolver != null) {
            try {
                val cursor = contentResolver.query(
                    MiuiConstants.miuiSettingsUri, projection, selection, selectionArgs,
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                )
                // Null signals the caller to fall back to InnerStepCounter.
                if (cursor == null) return null
                val stepRecords = LinkedList<StepRecord>()
                // An exception while reading rows leaves the records read so far, returned as a
                // partial list.
                try {
                    if (cursor.moveToFirst()) {
                        do {
                            stepRecords.add(
                                StepRecord(
                                    cursor.getInt(0), cursor.getLong(1),
                                    cursor.getLong(2), cursor.getInt(3), cursor.getInt(4)
                                )
                            )
                        } while (cursor.moveToNext())
                    }
                    cursor.close()
                } catch (ignored: Exception) {
                }
                return stepRecords
            } catch (ignored: Exception) {
            }
        }
        return null
    }
}
