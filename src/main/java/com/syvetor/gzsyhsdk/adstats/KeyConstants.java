/*
 * Groups string constants into two nested interfaces: LogoutKeys with 42 entries and AccountKeys
 * with 7. Each entry is produced by a StringDecryptor.decrypt call on a pair of byte arrays.
 * Interface fields are implicitly public static final, so every constant is computed once, when
 * its nested interface is first initialized, and is then shared by all readers. Because the values
 * are built at run time rather than written as literals, they are not compile-time constants. They
 * cannot serve as switch case labels, and callers read them through the interface instead of
 * having them inlined.
 */
package com.syvetor.gzsyhsdk.adstats;

import com.syvetor.vipgift.StringDecryptor;

public interface KeyConstants {
    /**
     * Nested interface members are implicitly public and static, so these are reached as
     * KeyConstants.LogoutKeys.keyNN, or by the simple nested name from a class that implements
     * KeyConstants.
     */
    interface LogoutKeys {
        /**
         * Each value is computed during class initialization. If decrypt throws here, the first
         * read of any LogoutKeys field fails with an ExceptionInInitializerError, and later reads
         * fail with NoClassDefFoundError.
         */
        String key01 = StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
        String key02 = StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
        String key03 = StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
        String key04 = StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
        String key05 = StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
        String key06 = StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
        String key07 = StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
        String key08 = StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
        String key09 = StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
        String key10 = StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
        String key11 = StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
        String key12 = StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
        String key13 = StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
        String key14 = StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
        String key15 = StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
        String key16 = StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
        String key17 = StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
        String key18 = StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
        String key19 = StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
        String key20 = StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
        String key21 = StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
        String key22 = StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
        String key23 = StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
        String key24 = StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
        String key25 = StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
        String key26 = StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
        String key27 = StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
        String key28 = StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
        String key29 = StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
        String key30 = StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
        String key31 = StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
        String key32 = StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
        String key33 = StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
        String key34 = StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
        String key35 = StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
        String key36 = StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
        String key37 = StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
        String key38 = StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
        String key39 = StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
        String key40 = StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
        String key41 = StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
        String key42 = StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
    }
    /**
     * AccountKeys initializes independently of LogoutKeys. Reading a field of one does not run the
     * other's initializers, so a failure in one group does not block the other.
     */
    interface AccountKeys {
        /**
         * These names repeat those in LogoutKeys, so callers must qualify them with the nested
         * interface name to tell the two apart.
         */
        String key01 = StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
        String key02 = StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
        String key03 = StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
        String key04 = StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
        String key05 = StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
        String key06 = StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
        String key07 = StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
    }
}
