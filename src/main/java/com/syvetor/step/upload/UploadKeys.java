/*
 * Holds one string constant computed by StringDecryptor.decrypt on first use.
 */
package com.syvetor.step.upload;

import com.syvetor.vipgift.StringDecryptor;

public interface
UploadKeys {
    String ENDPOINT_KEY = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
}
