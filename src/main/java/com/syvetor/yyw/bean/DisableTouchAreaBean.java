package com.syvetor.yyw.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 描述：网页中允许触摸的区域（dp）
 */
public class DisableTouchAreaBean {

    @JSONField(name = "x")
    public int x;

    @JSONField(name = "y")
    public int y;

    @JSONField(name = "w")
    public int w;

    @JSONField(name = "h")
    public int h;
}
