package com.syvetor.vipgift.config;

import com.syvetor.vipgift.StringDecryptor;

public interface Constants {

    interface Values {
        String secretValue = StringDecryptor.decrypt(new byte[]{},
                new byte[]{});

        int offsetValue = Integer.parseInt(StringDecryptor.decrypt(new byte[]{},
                new byte[]{})) + 100000;
    }
}
