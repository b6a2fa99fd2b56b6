package com.syvetor.basis.utils;
public class RomUtils {
}
