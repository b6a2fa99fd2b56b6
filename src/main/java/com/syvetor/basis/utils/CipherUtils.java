/*
 * Shifts each byte by the key. decrypt subtracts what encrypt added, so decrypt(encrypt(d, k), k)
 * returns d. The cast keeps only the low 8 bits, for example 0x7F plus 1 becomes -128.
 */
package com.syvetor.basis.utils;

/**
 * 描述：按整数密钥逐字节移位的简单加解密
 */
public class CipherUtils {

    public static byte[] encrypt(byte[] data, int key) {
        byte[] result = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            result[i] = (byte) (data[i] + key);
        }
        return result;
    }

    public static byte[] decrypt(byte[] data, int key) {
        byte[] result = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            result[i] = (byte) (data[i] - key);
        }
        return result;
    }
}
