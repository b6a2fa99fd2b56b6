/*
 * Holds three string constants, each computed once by StringDecryptor.decrypt when the interface
 * is initialized.
 */
package com.syvetor.step.config;

import com.syvetor.vipgift.StringDecryptor;

public interface
ConfigKeys {
    String KEY_FIRST = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    String KEY_SECOND = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    String KEY_THIRD = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
}
