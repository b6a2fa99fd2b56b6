package com.syvetor.step.utils;
public class DimenUtils {
}
