/*
 * fastjson-mapped rectangle for a web page region, with float x, y, w and h and no range checks.
 */
package com.syvetor.yyw.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 描述：网页中允许触摸的区域（dp）
 */
public class DisableTouchAreaBean {

    @JSONField(name = "x")
    public float x;

    @JSONField(name = "y")
    public float y;

    @JSONField(name = "w")
    public float w;

    @JSONField(name = "h")
    public float h;
}
