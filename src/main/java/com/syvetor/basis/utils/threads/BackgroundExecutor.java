/*
 * Wraps a cached thread pool in a lazily created singleton: the holder class builds the single
 * instance on the first getInstance call. Idle pool threads are reused, and new ones are made on
 * demand.
 */
package com.syvetor.basis.utils.threads;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台任务执行
 */
public class BackgroundExecutor {
    private ExecutorService executor = Executors.newCachedThreadPool();

    public static BackgroundExecutor getInstance() {
        return ExecutorHolder.INSTANCE;
    }

    public void execute(Runnable command) {
        executor.execute(command);
    }

    private static class ExecutorHolder {
        private static final BackgroundExecutor INSTANCE = new BackgroundExecutor();
    }
}
