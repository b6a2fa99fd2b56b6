/*
 * Holds shared public key strings, each produced by StringDecryptor.decrypt when the class is
 * initialized, plus a fixed debug switch.
 */
package com.syvetor.basis;

import com.syvetor.vipgift.StringDecryptor;

/**
 * Key constants, decrypted when the class is loaded.
 */
public final class ConfigKeys {
/**
 * These keys are computed at runtime, so they are not compile-time constants; each decrypt call
 * runs once, on first use of ConfigKeys.
 */
public static final String otherConfigKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
public static final String customArgsKey = StringDecryptor.decrypt(new byte[]{},
        new byte[]{});

public static final String yywConfigKey = StringDecryptor.decrypt(new byte[]{},
        new byte[]{});
public static final String otherTagKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
public static final String oceanAppIdKey = StringDecryptor.decrypt(new byte[]{},
        new byte[]{});

public static final String fieldTagKey = StringDecryptor.decrypt(new byte[]{},
        new byte[]{});
public static final String configTagKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
public static final String customArgsTagKey = StringDecryptor.decrypt(new byte[]{},
        new byte[]{});
public static final String yywTagKey = StringDecryptor.decrypt(new byte[]{},
        new byte[]{});

/**
 * A constant initializer makes this a compile-time constant, so readers get false inlined and
 * changing it means recompiling them.
 */
public static final boolean debugEnabled = false;
}
