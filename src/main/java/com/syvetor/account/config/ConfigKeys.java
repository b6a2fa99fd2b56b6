/*
 * Holds the string constants that name configuration entries for the account module: one top-level
 * root key plus a nested group of WeChat profile field keys. Each value is computed by passing two
 * byte arrays to StringDecryptor.decrypt, so none of the names appears as a literal in the source.
 */
package com.syvetor.account.config;

import com.syvetor.vipgift.StringDecryptor;

/**
 * Config keys for the account module.
 */
public interface ConfigKeys {
    /**
     * Interface fields are implicitly public static final, so this decrypt call runs once, when
     * ConfigKeys is initialized, and not on each access.
     */
    String ROOT_KEY = StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{}
    );

    /**
     * The nested interface initializes separately, so its keys are decrypted only when WeixinKeys
     * is first used.
     */
    interface WeixinKeys {
        String OPENID_KEY = StringDecryptor.decrypt(
                new byte[]{},
                new byte[]{}
        );
        String UNIONID_KEY = StringDecryptor.decrypt(
                new byte[]{},
                new byte[]{}
        );
        String NICKNAME_KEY = StringDecryptor.decrypt(
                new byte[]{},
                new byte[]{}
        );
        String SEX_KEY = StringDecryptor.decrypt(
                new byte[]{},
                new byte[]{}
        );
        String CITY_KEY = StringDecryptor.decrypt(
                new byte[]{},
                new byte[]{}
        );
        String PROVINCE_KEY = StringDecryptor.decrypt(
                new byte[]{},
                new byte[]{}
        );
        String HEAD_IMG_KEY = StringDecryptor.decrypt(
                new byte[]{},
                new byte[]{}
        );
        String COUNTRY_KEY = StringDecryptor.decrypt(
                new byte[]{},
                new byte[]{}
        );
        String PRIVILEGE_KEY = StringDecryptor.decrypt(
                new byte[]{},
                new byte[]{}
        );
    }
 }
