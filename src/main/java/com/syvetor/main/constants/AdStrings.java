/*
 * Holds two string keys that StringDecryptor decodes when StringKeys is first initialized.
 */
package com.syvetor.main.constants;

import com.syvetor.vipgift.StringDecryptor;

public interface AdStrings {
    interface StringKeys{
        String keyPrimary = StringDecryptor.decrypt(new byte[] {}, new byte[] {});
        String keySecondary = StringDecryptor.decrypt(new byte[] {}, new byte[] {});
    }
}
