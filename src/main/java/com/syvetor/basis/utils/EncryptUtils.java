/*
 * Encrypts and decrypts UTF-8 text with AES in CBC mode with PKCS5 padding. The key and the IV are
 * each the 16-byte MD5 digest of the given strings, which gives a 128-bit AES key and a
 * block-sized IV. Ciphertext is carried as Base64 without line breaks. Cipher and Base64 failures
 * reach the caller as exceptions from encrypt and decrypt.
 */
package com.syvetor.basis.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 描述：AES/CBC 加解密，密钥与向量取自给定字符串的 MD5，密文以 Base64 表示
 */
public class EncryptUtils {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    public static String encrypt(String text, String key, String iv) throws Exception {
        Cipher cipher = cipher(Cipher.ENCRYPT_MODE, key, iv);
        byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    public static String decrypt(String data, String key, String iv) throws Exception {
        Cipher cipher = cipher(Cipher.DECRYPT_MODE, key, iv);
        // Decodes with the same NO_WRAP flag the encoder used, so the two methods round-trip.
        byte[] decrypted = cipher.doFinal(Base64.decode(data, Base64.NO_WRAP));
        return new String(decrypted, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(md5(key), "AES"), new IvParameterSpec(md5(iv)));
        return cipher;
    }

    private static byte[] md5(String text) throws Exception {
        // String.valueOf turns a null key or IV into the text "null" instead of failing.
        return MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
    }
}
