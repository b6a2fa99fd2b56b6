/*
 * Static entry points for running work on the main thread, on the two-thread BalancedHandlerPool,
 * or on BackgroundExecutor's cached pool. The main-thread Handler and the pool are created lazily
 * under the class lock on first use, so any method may be called first. The posting methods ignore
 * null runnables. The forcepost flag decides whether a caller already on the target thread runs
 * the task inline or queues it.
 */
package com.syvetor.basis.utils.threads;

import android.os.Handler;
import android.os.Looper;

/**
 * 线程工具类
 */

public class ThreadUtils2 {

    private static BalancedHandlerPool balancedPool;

    private static Handler mainHandler;

    private static void initPool() {
        // The check and the creation happen under one class lock, so concurrent first callers
        // create and start only one pool.
        synchronized (ThreadUtils2.class) {
            if (balancedPool == null) {
                balancedPool = new BalancedHandlerPool();
                balancedPool.startThreads();
            }
        }
    }

    /**
     * 在后台线程池中执行
     *
     * @param runnable 任务
     */
    public static void executeBackground(Runnable runnable) {
        BackgroundExecutor.getInstance().execute(runnable);
    }

    /**
     * 推送到主线程中执行
     *
     * @param runnable
     */
    public static void postToMain(Runnable runnable) {
        // Because forcepost is true, even a main-thread caller has the task queued, and it runs
        // after the current message finishes.
        runOnMainThread(runnable, true);
    }

    private static void initMainHandler() {
        synchronized (ThreadUtils2.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
    }

    /**
     * 在主线程中执行
     *
     * @param runnable
     * @param forcepost 是否强制推到队列中处理
     */
    public static void runOnMainThread(Runnable runnable, boolean forcepost) {
        if (runnable == null) {
            return;
        }
        initMainHandler();
        // With forcepost false and the caller on the main thread, the task runs immediately and
        // synchronously.
        if (Looper.myLooper() == Looper.getMainLooper() && !forcepost) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /**
     * 当前线程如果在Handler关联的线程里，也会走队列的形式
     */
    public static void postToPoolForced(Runnable runnable) {
        postToPool(runnable, true);
    }

    public static void postToPoolDelayed(final Runnable runnable, long delayMillis) {
        if (runnable == null) {
            return;
        }
        // The pool's threads must be started before postDelayed can pick a handler, so the pool is
        // created first.
        initPool();

        balancedPool.postDelayed(runnable, delayMillis);
    }

    /**
     * 延迟推送到主线程中执行
     */
    public static void postMainDelayed(Runnable runnable, long delay) {
        if (runnable == null) {
            return;
        }
        initMainHandler();
        // Handler delays use the uptime clock, so time spent in deep sleep does not count toward
        // the delay.
        mainHandler.postDelayed(runnable, delay);
    }

    public static void removeFromMain(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        initMainHandler();
        mainHandler.removeCallbacks(runnable);
    }

    /**
     * This method is synchronized on the class and initPool locks the same monitor; the lock is
     * reentrant, so the nested call does not block.
     */
    public static synchronized void removeFromPool(Runnable task) {
        if (task == null) {
            return;
        }

        initPool();

        balancedPool.removeCallbacks(task);
    }

    /**
     * 推送到后台线程队列中执行
     *
     * @param runnable
     * @param forcepost 是否强制推到队列中处理
     */
    public static void postToPool(Runnable runnable, boolean forcepost) {
        if (runnable == null) {
            return;
        }
        initPool();
        // With forcepost false, a caller already on the least busy pool thread runs the task
        // inline.
        balancedPool.postInternal(runnable, forcepost);
    }
}
