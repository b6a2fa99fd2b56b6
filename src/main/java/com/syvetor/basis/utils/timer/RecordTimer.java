package com.syvetor.basis.utils.timer;

/**
 * Lifecycle of a usage timer that can be started, paused, resumed and stopped.
 */
public interface RecordTimer {
    void stop();

    void resume();

    void start();

    void pause();
}
