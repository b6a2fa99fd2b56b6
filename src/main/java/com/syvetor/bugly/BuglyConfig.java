/*
 * Static Bugly settings. The three string constants are produced by StringDecryptor once, when the
 * class is first initialised.
 */
package com.syvetor.bugly;

import com.syvetor.vipgift.StringDecryptor;

public final class BuglyConfig {

    public static final int SDK_VERSION_CODE = 1000201;
    public static final boolean DEBUG = false;
    /**
     *腾讯 Bugly
     */
    public static final String APP_ID = StringDecryptor.decrypt(new byte[]{},new byte[]{});
    public static final String APP_KEY = StringDecryptor.decrypt(new byte[]{},new byte[]{});
    public static final String CHANNEL = StringDecryptor.decrypt(new byte[]{},new byte[]{});
}
