/*
 * Holds app-wide constants: three strings produced by StringDecryptor.decrypt when the class is
 * initialised, a debug switch that is off, and two version numbers.
 */
package com.syvetor.redpocket;

import com.syvetor.vipgift.StringDecryptor;

/**
 * desc : 常量池
 */

public final class YywConstants {

    public static final String authKey           =  StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    

    public static final String channel           =  StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final boolean DEBUG_MODE = false;

    public static final String transparentType = StringDecryptor.decrypt(new byte[]{}, new byte[]{});


    /**
     * This value is a boxed Integer, while versionCode is a primitive int.
     */
    public static final Integer minVersion = 22;

    public static final int versionCode = 22000301;

}
