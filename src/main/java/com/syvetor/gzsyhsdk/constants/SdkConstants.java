/*
 * Holds shared SDK constants: a root string, a nested group of twenty-one string keys and a nested
 * group of five integer status codes. Each string comes from StringDecryptor.decrypt when its
 * interface is first initialized, while the status codes are plain literals.
 */
package com.syvetor.gzsyhsdk.constants;

import com.syvetor.vipgift.StringDecryptor;

public interface SdkConstants {
    /**
     * This is not a compile-time constant, so the first read of it initializes SdkConstants, and
     * the decrypt call runs then, once.
     */
    String rootKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    interface StringKeys {
        /**
         * StringKeys initializes separately from SdkConstants, so the first read of any key runs
         * all twenty-one decrypt calls together.
         */
        String key01 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String key02 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String key03 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String key04 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String key05 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String key06 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String key07 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String key08 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String key09 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String key10 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String key11 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String key12 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String key13 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String key14 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String key15 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String key16 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String key17 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String key18 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String key19 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String key20 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String key21 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    interface StatusCodes {
        /**
         * These int literals are compile-time constants that Java inlines into callers, so
         * changing a value means recompiling every class that reads it.
         */
        int codeTwo = 2;
        int codeFour = 4;
        int codeMinusOne = -1;
        int codeOne = 1;
        int codeThree = 3;
    }
}
