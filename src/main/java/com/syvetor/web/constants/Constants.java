/*
 * Holds shared keys as interface constants, computed once when Keys loads.
 */
package com.syvetor.web.constants;

import com.syvetor.vipgift.StringDecryptor;

public interface Constants {

    public interface Keys{
        String CONFIG_KEY = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }
}
