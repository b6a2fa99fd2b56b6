/*
 * Supplies twelve strings, each computed once by handing two byte arrays to
 * StringDecryptor.decrypt when the object is first touched. With @JvmField each value is a static
 * field, so Java callers read StringConstants.decodedString1 directly instead of going through
 * INSTANCE or a getter.
 */
package app.strings

import com.syvetor.vipgift.StringDecryptor

/**
 * 字符串常量（加密存储）
 */
object StringConstants {
    /**
     * Fields initialize in declaration order inside one static initializer. If any decrypt call
     * throws, the first access fails with ExceptionInInitializerError and later accesses fail with
     * NoClassDefFoundError, for every field.
     */
    @JvmField
    val decodedString1: String =
        StringDecryptor.decrypt(
            byteArrayOf(),
            byteArrayOf()
        )
    @JvmField
    val decodedString2: String =
        StringDecryptor.decrypt(
            byteArrayOf(),
            byteArrayOf()
        )
    @JvmField
    val decodedString3: String =
        StringDecryptor.decrypt(
            byteArrayOf(),
            byteArrayOf()
        )
    @JvmField
    val decodedString4: String =
        StringDecryptor.decrypt(
            byteArrayOf(),
            byteArrayOf()
        )
    @JvmField
    val decodedString5: String =
        StringDecryptor.decrypt(
            byteArrayOf(),
            byteArrayOf()
        )
    @JvmField
    val decodedString6: String =
        StringDecryptor.decrypt(
            byteArrayOf(),
            byteArrayOf()
        )
    @JvmField
    val decodedString7: String =
        StringDecryptor.decrypt(
            byteArrayOf(),
            byteArrayOf()
        )
    @JvmField
    val decodedString8: String =
        StringDecryptor.decrypt(
            byteArrayOf(),
            byteArrayOf()
        )
    @JvmField
    val decodedString9: String =
        StringDecryptor.decrypt(
            byteArrayOf(),
            byteArrayOf()
        )
    @JvmField
    val decodedString10: String =
        StringDecryptor.decrypt(
            byteArrayOf(),
            byteArrayOf()
        )
    @JvmField
    val decodedString11: String =
        StringDecryptor.decrypt(
            byteArrayOf(),
            byteArrayOf()
        )
    /**
     * The compiler does not check the count comment below, so it must be updated by hand whenever
     * a field is added.
     */
    @JvmField
    val decodedString12: String =
        StringDecryptor.decrypt(
            byteArrayOf(),
            byteArrayOf()
        )
    // Total strings: 12
}
