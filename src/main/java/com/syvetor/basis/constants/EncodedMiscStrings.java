package com.syvetor.basis.constants;

import com.syvetor.vipgift.StringDecryptor;

/**
 * String constants decoded when the interface is initialized.
 */
public interface EncodedMiscStrings {

    String miscValue02 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    String miscValue03 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    String miscValue01 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
}
