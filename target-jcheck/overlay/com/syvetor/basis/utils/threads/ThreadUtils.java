package com.syvetor.basis.utils.threads;
public class ThreadUtils {
}
