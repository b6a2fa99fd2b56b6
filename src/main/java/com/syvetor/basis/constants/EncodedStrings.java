/*
 * Twenty-eight string constants, each produced by one StringDecryptor.decrypt call on a data array
 * and a key array. The calls run once, when the interface is initialized, which happens the first
 * time any of these fields is read. Because the values are computed at runtime rather than written
 * as literals, they cannot be used where Java requires a constant expression, such as a case
 * label.
 */
package com.syvetor.basis.constants;

import com.syvetor.vipgift.StringDecryptor;

/**
 * String constants decoded when the interface is initialized.
 */
public interface EncodedStrings {

    /**
     * Initializers run in declaration order, not numeric-suffix order, so stringValue04 is
     * decrypted first. Any exception from one decrypt call aborts initialization of the whole
     * interface, leaving every field unusable.
     */
    String stringValue04 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    String stringValue12 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    String stringValue08 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    String stringValue03 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    String stringValue21 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    String stringValue22 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    String stringValue20 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    String stringValue18 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    String stringValue14 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    String stringValue15 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    String stringValue02 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    String stringValue24 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    String stringValue19 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    String stringValue05 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    String stringValue16 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    String stringValue17 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    String stringValue13 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    String stringValue11 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    String stringValue10 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    String stringValue07 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    String stringValue06 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    String stringValue01 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    String stringValue09 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    String stringValue23 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    String stringValue25 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    String stringValue26 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    String stringValue27 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    String stringValue28 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
}
