package com.syvetor.basis.base.activity;

/**
 * 描述：标题栏选项；页面给出 null 时不显示标题栏
 */
public class TitleBarOptions {
}
