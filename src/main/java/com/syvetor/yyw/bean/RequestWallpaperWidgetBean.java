/*
 * Records one day's wallpaper and widget request counts and the time of the last widget request,
 * serialized by fastjson under the field names. The @Keep annotation stops code shrinking from
 * removing the class.
 */
package com.syvetor.yyw.bean;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;
import com.blankj.utilcode.util.TimeUtils;
import com.syvetor.vipgift.StringDecryptor;

import java.util.Date;

@Keep
public class RequestWallpaperWidgetBean {


    @JSONField(name = "date")
    public String date;

    @JSONField(name = "wallpaperRequestCount")
    public int wallpaperRequestCount;

    @JSONField(name = "widgetRequestCount")
    public int widgetRequestCount;

    @JSONField(name = "lastWidgetRequestTime")
    public long lastWidgetRequestTime;






    /**
     * Returns a bean whose counters and lastWidgetRequestTime are 0, with date set to the current
     * time, formatted by TimeUtils using the pattern returned by StringDecryptor.decrypt.
     */
    public static RequestWallpaperWidgetBean newOne() {
        RequestWallpaperWidgetBean requestBean = new RequestWallpaperWidgetBean();
        requestBean.date = TimeUtils.date2String(new Date(), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        return requestBean;
    }


}
