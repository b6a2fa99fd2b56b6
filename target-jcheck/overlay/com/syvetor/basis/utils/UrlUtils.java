package com.syvetor.basis.utils;
public class UrlUtils {
}
