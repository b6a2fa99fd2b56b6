/*
 * Keeps five independent groups of one-shot listeners, each guarded by its own lock object, so
 * registering or firing one group never blocks another. Every group follows the same cycle: add
 * skips null and anything already present by equals, remove drops one entry, and dispatch calls
 * each entry in registration order and then empties the list. A listener therefore fires at most
 * once per registration and must be added again to receive the next dispatch.
 */
package com.syvetor.main.callbacks

import com.syvetor.basis.componentprovider.main.callback.ActionCallback
import com.syvetor.basis.componentprovider.main.callback.OnCancelCallback
import com.syvetor.basis.componentprovider.main.callback.OnErrorCallback
import com.syvetor.basis.componentprovider.main.callback.OnReadyCallback
import com.syvetor.basis.componentprovider.main.callback.ResultCallback

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Registry for five groups of one-shot callbacks; each group has its own lock
 * and is cleared after being dispatched
 */
object CallbackRegistry {
    
    /**
     * Copy-on-write list: forEach in dispatch walks a snapshot, so changes made during iteration
     * never throw, but that pass does not see them.
     */
    private val startCallbacks = CopyOnWriteArrayList<ActionCallback>()
    private val startLock = Any()
    
    private val stopCallbacks = CopyOnWriteArrayList<ResultCallback>()
    private val stopLock = Any()
    
    private val finishCallbacks = CopyOnWriteArrayList<OnReadyCallback>()
    private val finishLock = Any()
    
    private val errorCallbacks = CopyOnWriteArrayList<OnErrorCallback>()
    private val errorLock = Any()
    
    private val resumeCallbacks = CopyOnWriteArrayList<OnCancelCallback>()
    private val resumeLock = Any()
    
    /**
     * The contains check keeps each listener once, so adding the same instance twice still gives a
     * single call on dispatch.
     */
    fun addStartCallback(callback: ActionCallback?) {
        if (callback != null) {
            synchronized(startLock) {
                if (!startCallbacks.contains(callback)) {
                    startCallbacks.add(callback)
                }
            }
        }
    }
    
    /**
     * Removing a listener that is absent, or already cleared by a dispatch, changes nothing.
     */
    fun removeStartCallback(callback: ActionCallback?) {
        if (callback != null) {
            synchronized(startLock) {
                startCallbacks.remove(callback)
            }
        }
    }
    
    /**
     * Listeners run while startLock is held, so another thread adding or removing start listeners
     * waits until all have run. A listener added by a callback on this same thread is missed by
     * the snapshot and then removed by clear. If a listener throws, clear is skipped and every
     * start listener stays registered.
     */
    fun dispatchStart() {
        synchronized(startLock) {
            startCallbacks.forEach { it.onAction() }
            startCallbacks.clear()
        }
    }
    

    
    fun addStopCallback(callback: ResultCallback?) {
        if (callback != null) {
            synchronized(stopLock) {
                if (!stopCallbacks.contains(callback)) {
                    stopCallbacks.add(callback)
                }
            }
        }
    }

    fun removeStopCallback(callback: ResultCallback?) {
        if (callback != null) {
            synchronized(stopLock) {
                stopCallbacks.remove(callback)
            }
        }
    }

    /**
     * Follows the same cycle as dispatchStart, calling onResult on each stop listener under
     * stopLock.
     */
    fun dispatchStop() {
        synchronized(stopLock) {
            stopCallbacks.forEach { it.onResult() }
            stopCallbacks.clear()
        }
    }
    

    
    fun addFinishCallback(callback: OnReadyCallback?) {
        if (callback != null) {
            synchronized(finishLock) {
                if (!finishCallbacks.contains(callback)) {
                    finishCallbacks.add(callback)
                }
            }
        }
    }

    fun removeFinishCallback(callback: OnReadyCallback?) {
        if (callback != null) {
            synchronized(finishLock) {
                finishCallbacks.remove(callback)
            }
        }
    }

    fun dispatchFinish() {
        synchronized(finishLock) {
            finishCallbacks.forEach { it.onCallback() }
            finishCallbacks.clear()
        }
    }
    

    
    fun addErrorCallback(callback: OnErrorCallback?) {
        if (callback != null) {
            synchronized(errorLock) {
                if (!errorCallbacks.contains(callback)) {
                    errorCallbacks.add(callback)
                }
            }
        }
    }

    fun removeErrorCallback(callback: OnErrorCallback?) {
        if (callback != null) {
            synchronized(errorLock) {
                errorCallbacks.remove(callback)
            }
        }
    }

    fun dispatchError() {
        synchronized(errorLock) {
            errorCallbacks.forEach { it.onCallback() }
            errorCallbacks.clear()
        }
    }
    

    
    fun addResumeCallback(callback: OnCancelCallback?) {
        if (callback != null) {
            synchronized(resumeLock) {
                if (!resumeCallbacks.contains(callback)) {
                    resumeCallbacks.add(callback)
                }
            }
        }
    }

    fun removeResumeCallback(callback: OnCancelCallback?) {
        if (callback != null) {
            synchronized(resumeLock) {
                resumeCallbacks.remove(callback)
            }
        }
    }

    /**
     * Resume listeners are OnCancelCallback instances; this calls their onCallback and then
     * empties the group under resumeLock.
     */
    fun dispatchResume() {
        synchronized(resumeLock) {
            resumeCallbacks.forEach { it.onCallback() }
            resumeCallbacks.clear()
        }
    }
}
