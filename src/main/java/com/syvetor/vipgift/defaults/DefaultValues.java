/*
 * Constant configuration defaults grouped by type; Ints.configInt is zero.
 */
package com.syvetor.vipgift.defaults;

/**
 * 描述：配置的默认值
 */
public final class DefaultValues {

    public static final class Ints {
        public static final int configInt = 0;
    }
}
