package com.syvetor.yyw.notification.data;

public class NotificationData {

    /**
     * 标题
     */
    public String title;

    /**
     * 内容
     */
    public String content;

    /**
     * 目标activity
     */
    public String targetUrl;

}
