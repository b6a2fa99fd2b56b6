package com.syvetor.yyw.wallpager;

import android.view.animation.Interpolator;

/**
 * 周期性动画：按周期累计进度，并在最小值与最大值之间插值
 */
public class CycleAnimator {

    // 插值器
    public Interpolator interpolator;
    private float maxFrame = 1.0f;

    protected float progress;
    // 插值的最大值和最小值
    private float maxValue;
    private float minValue;
    // 周期长度
    private long duration;

    public boolean enabled;

    public CycleAnimator(long duration) {
        this.duration = duration;
    }

    public CycleAnimator(long duration, float maxValue) {
        this.duration = duration;
        this.maxValue = maxValue;
    }

    public CycleAnimator(long duration, float minValue, float maxValue) {
        this.duration = duration;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    /**
     * 设置最大帧值
     */
    public void setMaxFrame(float maxFrame) {
        this.maxFrame = maxFrame;
    }

    /**
     * 设置动画周期时长
     *
     * @param duration 周期时长
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * 按时间间隔推进进度，返回插值后的数值
     */
    public float updateValue(long deltaTime) {
        if (deltaTime > this.duration) {
            progress = 0;
        }
        if (this.duration == 0) {
            return minValue;
        }
        float v = (float) (deltaTime % this.duration) / this.duration;
        progress += v;
        while (progress > 1) {
            progress -= 1;
        }
        if (interpolator != null) {
            return minValue + (maxValue - minValue) * interpolator.getInterpolation(progress);
        }
        return minValue + (maxValue - minValue) * progress;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public float getMinValue() {
        return minValue;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public float getMaxFrame() {
        return maxFrame;
    }

    public float getProgress() {
        return progress;
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    /**
     * 按时间间隔推进进度，不计算数值
     */
    public void advance(long deltaTime) {
        if (deltaTime > this.duration) {
            progress = 0;
        }
        if (this.duration == 0) {
            return;
        }
        float v = (float) (deltaTime % this.duration) / this.duration;
        progress += v;
        while (progress > 1) {
            progress -= 1;
        }
    }

    public long getDuration() {
        return duration;
    }

    public void setMinValue(int i) {
        this.minValue = i;
    }

    /**
     * 按时间间隔推进进度，返回插值后的进度
     */
    public Float updateProgress(long deltaTime) {
        if (deltaTime > this.duration) {
            progress = 0;
        }
        if (this.duration == 0) {
            return 0f;
        }
        float v = (float) (deltaTime % this.duration) / this.duration;
        progress += v;
        while (progress > 1) {
            progress -= 1;
        }
        if (interpolator != null) {
            return interpolator.getInterpolation(progress);
        }
        return progress;
    }

    public float getInterpolatedValue() {
        if (interpolator != null) {
            return minValue + (maxValue - minValue) * interpolator.getInterpolation(progress);
        }
        return minValue + (maxValue - minValue) * progress;
    }

    public void reset() {
        progress = 0;
    }

    /**
     * 推进该时间间隔后进度是否会越过一个周期
     */
    public boolean willRepeat(long deltaTime) {
        if (duration == 0) {
            return false;
        }
        float v = (float) (deltaTime % this.duration) / this.duration;
        return progress + v > 1;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
