package com.syvetor.yyw.event;
public class WidgetClickEvent {
}
