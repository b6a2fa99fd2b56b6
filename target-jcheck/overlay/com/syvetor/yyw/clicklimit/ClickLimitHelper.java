package com.syvetor.yyw.clicklimit;
public class ClickLimitHelper {
}
