/*
 * A plain holder of a title and a content string, with an empty constructor and one that sets
 * both.
 */
package com.syvetor.basis.bean;

/**
 * 描述：一条通知文案（标题与内容）
 */
public class ConfigBean {

    public String title;
    public String content;

    public ConfigBean() {
    }

    public ConfigBean(String title, String content) {
        this.title = title;
        this.content = content;
    }
}
