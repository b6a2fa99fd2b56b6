/*
 * Spreads Runnables over two HandlerThreads, sending each task to the handler whose queue holds
 * the fewest pending messages. startThreads must run before any post, because the handlers array
 * holds nulls until then; ThreadUtils2 creates and starts the pool under a lock. CountingHandler
 * keeps each handler's count by adding one on enqueue and subtracting one after dispatch.
 */
package com.syvetor.basis.utils.threads;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.syvetor.vipgift.StringDecryptor;

public class BalancedHandlerPool {
    private static final String threadNamePrefix = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final int POOL_SIZE = 2; // 线程池大小
    private final CountingHandler[] handlers = new CountingHandler[POOL_SIZE];

    /**
     * 获取当前任务最少的Handler
     */
    private CountingHandler leastBusyHandler() {
        CountingHandler minHandler = null;

        if (handlers.length > 0) {
            minHandler = handlers[0];
        }

        // Ties keep the earlier handler, so counts {0,0} choose the first thread and {3,1} choose
        // the second.
        for (CountingHandler h : handlers) {
            if (h.pendingCount < minHandler.pendingCount) {
                minHandler = h;
            }
        }
        return minHandler;
    }

    /**
     * 在一定延迟后运行一个任务
     *
     * @param task        任务
     * @param delayMillis 延迟
     */
    public void postDelayed(final Runnable task, long delayMillis) {
        if (task == null) {
            return;
        }
        // A delayed task counts as pending from the moment it is queued, so a handler holding many
        // future tasks looks busy even while it is idle.
        Handler h = leastBusyHandler();
        if (h != null) {
            h.postDelayed(task, delayMillis);
        }
    }

    /**
     * 投递到任务最少的线程中执行
     *
     * @param task 任务
     */
    public void post(final Runnable task) {
        postInternal(task, false);
    }

    /**
     * 移除指定任务
     *
     * @param task 任务
     */
    public void removeCallbacks(Runnable task) {
        if (task == null) {
            return;
        }
        // Removal is tried on every handler because the pool does not record which handler
        // received the task.
        for (final CountingHandler handler : handlers) {
            handler.removeCallbacks(task);
        }
    }

    public void startThreads() {
        for (int i = 0; i < POOL_SIZE; i++) {
            HandlerThread thread = new HandlerThread(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + i);
            thread.start();
            // getLooper waits until the new thread has prepared its Looper, so each handler is
            // bound to a running queue.
            handlers[i] = new CountingHandler(thread.getLooper());
        }
    }

    /**
     * 投递到任务最少的线程中执行，当前已在该线程且不强制投递时直接执行
     *
     * @param task      任务
     * @param forcepost 是否强制推到队列中处理
     */
    public void postInternal(final Runnable task, boolean forcepost) {
        if (task == null) {
            return;
        }

        Handler h = leastBusyHandler();
        if (h != null) {
            // When the caller is already on the chosen thread and forcepost is false, the task
            // runs synchronously on the caller's stack and never enters the count.
            if (Looper.myLooper() == h.getLooper() && !forcepost) {
                task.run();
            } else {
                h.post(task);
            }
        }
    }

    /**
     * 扩展的Handler计数
     */
    private static class CountingHandler extends Handler {
        /**
         * Messages that have been enqueued but not yet dispatched.
         */
        private int pendingCount = 0;

        CountingHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void dispatchMessage(Message msg) {
            // The count drops only after the message has run, so a task in progress still counts
            // toward its handler.
            super.dispatchMessage(msg);
            pendingCount--;
        }

        @Override
        public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
            // post and postDelayed both reach sendMessageAtTime, so counting here covers both.
            pendingCount++;
            return super.sendMessageAtTime(msg, uptimeMillis);
        }
    }
}
