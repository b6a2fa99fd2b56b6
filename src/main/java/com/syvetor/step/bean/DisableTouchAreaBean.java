package com.syvetor.step.bean;

import androidx.annotation.Keep;

/**
 * 描述：网页上可以接收触摸的区域（dp）：左上角 x、y 与宽 w、高 h
 */
@Keep
public class DisableTouchAreaBean {
    public float x;
    public float y;
    public float w;
    public float h;
}
