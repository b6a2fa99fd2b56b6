/*
 * Holds seven string keys and one content Uri, each built by StringDecryptor.decrypt when the
 * class is first initialized. An exception thrown by decrypt therefore surfaces as a
 * class-initialization error on first access to any field.
 */
package com.syvetor.step.step.miui;

import android.net.Uri;

import com.syvetor.vipgift.StringDecryptor;

public class MiuiConstants {
    public static final String miuiVersionKey = StringDecryptor.decrypt(new byte[]{},
            new byte[]{});
    public static final String miuiFeatureKey = StringDecryptor.decrypt(new byte[]{},
            new byte[]{});
    public static final String miuiPropertyKey = StringDecryptor.decrypt(new byte[]{},
            new byte[]{});
    public static final String miuiRomKey = StringDecryptor.decrypt(new byte[]{},
            new byte[]{});
    public static final String miuiBrandKey = StringDecryptor.decrypt(new byte[]{},
            new byte[]{});
    public static final String miuiManufacturerKey = StringDecryptor.decrypt(new byte[]{},
            new byte[]{});
    public static final String miuiSettingKey = StringDecryptor.decrypt(new byte[]{},
            new byte[]{});
    /**
     * Uri.parse runs once, during class initialization, on the decrypted text, and every caller
     * shares that single immutable Uri instance.
     */
    public static final Uri miuiSettingsUri = Uri.parse(StringDecryptor.decrypt(new byte[]{},
            new byte[]{}));
}
