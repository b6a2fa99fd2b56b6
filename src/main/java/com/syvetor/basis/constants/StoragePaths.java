/*
 * Builds two path strings when the interface initializes: the external storage root, and a
 * relative path made of the standard pictures folder name, a decrypted subfolder and
 * AppConstants.DB_VERSION_KEY.
 */
package com.syvetor.basis.constants;

import android.os.Environment;

import java.io.File;

import com.syvetor.vipgift.StringDecryptor;

/**
 * Storage directory paths.
 */
public interface StoragePaths {

    String externalStorageRoot = Environment.getExternalStorageDirectory().getPath();
    String picturesDirectory = buildPicturesDirectory();

    private static String buildPicturesDirectory() {
        String subFolder = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        // The result has no root prefix, for example Pictures/sub/key, where sub is the decrypted
        // subfolder.
        return Environment.DIRECTORY_PICTURES + File.separator + subFolder + File.separator + AppConstants.DB_VERSION_KEY;
    }
}
