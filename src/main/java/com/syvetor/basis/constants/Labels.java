/*
 * Groups two text strings in a nested interface; each comes from StringDecryptor.decrypt at
 * initialization.
 */
package com.syvetor.basis.constants;

public class Labels {
    public interface Texts {
        String TEXT = com.syvetor.vipgift.StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
        String TEXT_ALT = com.syvetor.vipgift.StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
    }
}
