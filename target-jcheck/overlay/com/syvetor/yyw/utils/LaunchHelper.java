package com.syvetor.yyw.utils;
public class LaunchHelper {
}
