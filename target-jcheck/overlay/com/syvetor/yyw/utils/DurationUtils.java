package com.syvetor.yyw.utils;
public class DurationUtils {
}
