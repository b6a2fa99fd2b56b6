/*
 * Groups strings from StringDecryptor.decrypt and two integer codes under ThirdSdkConfig. Each
 * companion is named SENTINEL, so Kotlin callers still write ThirdSdkConfig.configKey or
 * ThirdSdkConfig.Keys.key01. The decrypt calls run once per class, when that class is first
 * initialized, so touching configKey does not load Keys. If decrypt throws during that step, the
 * first access fails with ExceptionInInitializerError and later accesses fail with
 * NoClassDefFoundError.
 */
package com.syvetor.basis.componentprovider.thridggsdk

import com.syvetor.vipgift.StringDecryptor

class ThirdSdkConfig {
    companion object SENTINEL {
        @JvmField val configKey = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    }

    /**
     * Nested rather than inner, so Keys holds no reference to a ThirdSdkConfig instance and its 31
     * fields are reached through the class name alone.
     */
    class Keys {
        companion object SENTINEL {
            /**
             * Static initializers run in declaration order, so decrypt is called for key01 first
             * and key31 last.
             */
            @JvmField val key01 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            @JvmField val key02 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            @JvmField val key03 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            @JvmField val key04 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            @JvmField val key05 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            @JvmField val key06 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            @JvmField val key07 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            @JvmField val key08 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            @JvmField val key09 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            @JvmField val key10 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            @JvmField val key11 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            @JvmField val key12 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            @JvmField val key13 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            @JvmField val key14 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            @JvmField val key15 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            @JvmField val key16 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            @JvmField val key17 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            @JvmField val key18 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            @JvmField val key19 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            @JvmField val key20 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            @JvmField val key21 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            @JvmField val key22 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            @JvmField val key23 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            @JvmField val key24 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            @JvmField val key25 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            @JvmField val key26 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            @JvmField val key27 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            @JvmField val key28 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            @JvmField val key29 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            @JvmField val key30 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            @JvmField val key31 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        }
    }

    /**
     * Unlike the decrypted strings, these are compile-time constants inlined into callers, so
     * changing a value requires recompiling every caller.
     */
    class Codes {
        companion object SENTINEL {
            const val CODE_ONE = 1
            const val CODE_TWO = 2
        }
    }
}
