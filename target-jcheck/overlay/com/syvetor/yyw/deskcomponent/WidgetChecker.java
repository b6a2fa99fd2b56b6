package com.syvetor.yyw.deskcomponent;
public class WidgetChecker {
}
