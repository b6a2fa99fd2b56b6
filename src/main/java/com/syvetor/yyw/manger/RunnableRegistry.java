/*
 * Keeps a process-wide list of Runnables that runAll posts to the main thread. The copy-on-write
 * list lets runAll walk a snapshot while other threads register or unregister.
 */
package com.syvetor.yyw.manger;

import com.syvetor.basis.utils.threads.ThreadUtils2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RunnableRegistry {

    private final List<Runnable> runnables = new CopyOnWriteArrayList<>();

    private static class InstanceHolder {
        private static final RunnableRegistry INSTANCE = new RunnableRegistry();
    }

    public static RunnableRegistry getInstance() {
        return RunnableRegistry.InstanceHolder.INSTANCE;
    }
    private RunnableRegistry() {
    }

    /**
     * Posts in registration order rather than running inline; a runnable registered twice is
     * posted twice, and unregister drops only one copy.
     */
    public void runAll() {
        for (Runnable rbl : runnables) {
            ThreadUtils2.postToMain(rbl);
        }
    }

    public void register(Runnable runnable) {
        runnables.add(runnable);
    }
    public void unregister(Runnable runnable) {
        runnables.remove(runnable);
    }
}
