/*
 * Exposes one string key, computed by StringDecryptor.decrypt when the nested interface
 * initializes.
 */
package com.syvetor.basis.constants;

public interface KeyStrings {
    interface Keys {
        String KEY = com.syvetor.vipgift.StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }
}
