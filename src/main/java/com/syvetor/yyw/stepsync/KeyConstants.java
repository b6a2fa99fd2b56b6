/*
 * Holds one shared key string, computed once at interface initialization.
 */
package com.syvetor.yyw.stepsync;

import com.syvetor.vipgift.StringDecryptor;

public interface KeyConstants {
    String lookupName = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
}
