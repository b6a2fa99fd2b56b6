package com.syvetor.basis.utils;
public class DimensionUtils {
}
