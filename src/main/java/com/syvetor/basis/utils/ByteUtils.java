/*
 * Returns a fresh copy of the given bytes, or an empty array for null.
 */
package com.syvetor.basis.utils;

import java.util.Arrays;

/**
 * 描述：取出保存的字节数据（数据本身以 Base64 保存，解码后即为原始字节）
 */
public class ByteUtils {

    public static byte[] unwrapBytes(byte[] data) {
        return data == null ? new byte[0] : Arrays.copyOf(data, data.length);
    }
}
