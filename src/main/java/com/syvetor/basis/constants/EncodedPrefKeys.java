/*
 * Eleven string constants, each computed by one StringDecryptor.decrypt call on a data array and a
 * key array when the interface is first initialized. Because the values come from a method call,
 * they are not compile-time constants: the compiler does not inline them, and they cannot serve as
 * switch case labels or annotation values. If decrypt throws, the first access fails with
 * ExceptionInInitializerError, and any later access to the interface fails too.
 */
package com.syvetor.basis.constants;

import com.syvetor.vipgift.StringDecryptor;

/**
 * String constants decoded when the interface is initialized.
 */
public interface EncodedPrefKeys {

    String prefValue10 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    String prefValue11 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    String prefValue09 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    String prefValue04 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    String prefValue03 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    String prefValue06 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    String prefValue05 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    String prefValue07 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    String prefValue02 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    String prefValue01 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    String prefValue08 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
}
