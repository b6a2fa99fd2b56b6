/*
 * Holds fixed settings for this package: a compile-time false flag and two strings that
 * StringDecryptor produces once, when the class is initialised.
 */
package com.syvetor.permission.step;

import com.syvetor.vipgift.StringDecryptor;

public final class PermissionStepConfig {

    public static final boolean enabled = false;

    public static final String cfgText = StringDecryptor.decrypt(new byte[]{

    }, new byte[]{

    });

    public static final String cfgText3 = StringDecryptor.decrypt(new byte[]{

    }, new byte[]{

    });
}
