/*
 * Turns per-frame timestamps into a frames-per-second value. Frames are counted in one-second
 * windows and folded into a running total when each window closes. Every updateSeconds, that total
 * is divided by updateSeconds to give fps. recordFrame must be called once per frame with a
 * millisecond timestamp, and getFps returns the latest value.
 */
package com.syvetor.basis.widget.fps;

/**
 * fps计数器
 */
public class FpsCounter {

    /**
     * One second in milliseconds.
     */
    private static final int MILLIS_PER_SECOND = 1000;

    /**
     * fps更新间隔（秒）
     */
    private int updateSeconds;

    /**
     * 上次绘制的时间
     */
    long lastDrawingTime;

    /**
     * 上次计算的时间
     */
    long lastUpdateTime;

    /**
     * 当前一秒窗口的开始时间
     */
    long windowStartTime;

    /**
     * @param updateSeconds 更新间隔秒数
     */
    public FpsCounter(int updateSeconds) {
        this.updateSeconds = updateSeconds;
        reset();
    }

    /**
     * 帧计数器
     */
    int frameCount;

    /**
     * 当前帧率
     */
    float fps;

    /**
     * 重置
     */
    public void reset() {
        // fps is not cleared, so getFps keeps returning the last value until the next update.
        lastDrawingTime = 0;
        windowStartTime = 0;
        lastUpdateTime = 0;
        frameCount = 0;
        accumulatedFrames = 0;
    }

    /**
     * 累计帧数
     */
    float accumulatedFrames;

    /**
     * 记录绘制的帧，计算统计帧率
     *
     * @param drawingTime 绘制时间（豪秒)
     * @return true  fps  更新了
     */
    public boolean recordFrame(long drawingTime) {

        lastDrawingTime = drawingTime;

        //初始化数据
        if (lastUpdateTime == 0) {
            // A drawingTime of 0 leaves lastUpdateTime at 0, so this initialisation repeats on the
            // next frame.
            windowStartTime = drawingTime;
            lastUpdateTime = drawingTime;
        }

        // The current frame is counted only after both checks, so it belongs to the window it may
        // have just opened.
        boolean updated = false;
        //每满一秒，把窗口内的帧数累加到累计帧数并清零
        if (drawingTime >= windowStartTime + MILLIS_PER_SECOND) {
            //更新窗口开始时间
            windowStartTime = drawingTime;
            accumulatedFrames += frameCount;
            frameCount = 0;
        }

        // The window check runs first so the window closing on this frame is included. For
        // example, updateSeconds 2 with 60 frames per window gives accumulatedFrames 120 at the
        // two-second mark, and fps becomes 60.
        if (drawingTime >= lastUpdateTime + updateSeconds * MILLIS_PER_SECOND) {
            lastUpdateTime = drawingTime;
            //更新FPS
            fps = accumulatedFrames / updateSeconds;
            //重置累计帧数
            accumulatedFrames = 0.0F;
            updated = true;
        }
        //当前窗口帧数+1
        frameCount++;
        return updated;
    }

    public float getFps() {
        return fps;
    }
}
