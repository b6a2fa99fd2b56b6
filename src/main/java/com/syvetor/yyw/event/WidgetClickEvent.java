package com.syvetor.yyw.event;

/**
 * 描述：桌面组件点击事件（EventBus）
 */
public class WidgetClickEvent {
}
