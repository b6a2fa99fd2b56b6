/*
 * Sends every decrypt call to one shared instance created at class load, passing data and key
 * unchanged to its LIII1IiIi method.
 */
package com.syvetor.vipgift;

/**
 * 描述：解密加密的字符串常量
 */
public final class StringDecryptor {

    private static final llL11LiiIiI.iLliL111iiiI.LLILi11Iili1.LLILi11Iili1.llL11LiiIiI.LLILi11Iili1 decryptor = new llL11LiiIiI.iLliL111iiiI.LLILi11Iili1.LLILi11Iili1.llL11LiiIiI.LLILi11Iili1();

    public static String decrypt(byte[] data, byte[] key) {
        return decryptor.LIII1IiIi(data, key);
    }
}
