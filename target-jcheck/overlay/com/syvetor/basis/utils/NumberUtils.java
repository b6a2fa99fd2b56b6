package com.syvetor.basis.utils;
public class NumberUtils {
}
