/*
 * Looks up, creates and deletes entries in the shared Images and Downloads MediaStore collections
 * through the app's ContentResolver. Each lookup runs a selection query, reads the row id from
 * column 0 of the first row and appends it to the collection URI. The queryOrInsert methods return
 * that URI when a row is found, and otherwise insert a row holding the given name, title, path and
 * a MIME type, returning the URI from insert. deleteImage reuses findImage and removes the row it
 * finds.
 */
package com.syvetor.basis.media;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.annotation.RequiresApi;

import com.syvetor.basis.utils.AppContext;
import com.syvetor.vipgift.StringDecryptor;

/**
 * 操作照片或者下载
 */
@RequiresApi(api = Build.VERSION_CODES.Q)
public class MediaStoreFiles {

    /**
     * Collection URIs on the external volume; every URI these methods return is built from one of
     * them.
     */
    private static final Uri downloadsUri = MediaStore.Downloads.EXTERNAL_CONTENT_URI;
    private static final Uri imagesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

    /**
     * Returns null when the cursor is null or empty; when several rows match, only the first is
     * used.
     */
    public static Uri findImage(String displayName) {
        ContentResolver resolver = AppContext.getContext().getContentResolver();
        String selection =  StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String[] selectionArgs = new String[]{};
        Cursor query = resolver.query(imagesUri, new String[]{}, selection,
                selectionArgs, null);
        Uri fileUri = null;
        if (query != null && query.moveToFirst()) {
            long id = query.getLong(0);
            // The row id from column 0 is appended to the collection URI, so id 42 gives the
            // images URI followed by /42.
            fileUri = ContentUris.withAppendedId(imagesUri, id);
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String message = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + fileUri;
        }
        // The cursor is closed whether or not a row was found, before the result is returned.
        if (query != null) {
            query.close();
        }
        return fileUri;
    }

    public static Uri queryOrInsertImage(String displayName, String title, String relativePath) {
        ContentResolver resolver = AppContext.getContext().getContentResolver();
        // 先查询文件是否已存在 不存在则新建
        String selection =  StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String[] selectionArgs = new String[]{};
        Cursor query = resolver.query(imagesUri, new String[]{}, selection,
                selectionArgs, null);
        Uri fileUri = null;
        if (query != null && query.moveToFirst()) {
            long id = query.getLong(0);
            fileUri = ContentUris.withAppendedId(imagesUri, id);
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String message = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + fileUri;
        }
        if (query != null) {
            query.close();
        }
        // Returning the existing entry means a repeat call with the same name gets the same URI
        // and adds no second row.
        if (fileUri != null) {
            return fileUri;
        }

        ContentValues values = new ContentValues();
        values.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), displayName);
        values.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), title);
        values.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), relativePath);
        // Unlike the Downloads insert, the fourth column here gets a fixed value instead of a
        // caller-supplied MIME type.
        values.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),  StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        // insert can return null when the provider rejects the row, and callers receive that null.
        return resolver.insert(imagesUri, values);
    }

    public static void deleteImage(String displayName) {
        ContentResolver resolver = AppContext.getContext().getContentResolver();
        Uri fileUri = MediaStoreFiles.findImage(displayName);
        if (fileUri != null) {
            // Deleting by the item's own URI with no selection removes only that row; nothing is
            // deleted when findImage returns null.
            resolver.delete(fileUri, null, null);
        }
    }


    /**
     * Follows the same query-then-insert flow as queryOrInsertImage, against the Downloads
     * collection and with the caller's MIME type.
     */
    public static Uri queryOrInsertDownload(String displayName, String title, String relativePath, String mimeType) {
        ContentResolver resolver = AppContext.getContext().getContentResolver();
        // 先查询文件是否已存在 不存在则新建
        String selection = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String[] selectionArgs = new String[]{};
        Cursor query = resolver.query(downloadsUri, new String[]{}, selection,
                selectionArgs, null);
        Uri fileUri = null;
        if (query != null && query.moveToFirst()) {
            long id = query.getLong(0);
            fileUri = ContentUris.withAppendedId(downloadsUri, id);
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String message = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + fileUri;
        }
        if (query != null) {
            query.close();
        }
        if (fileUri != null) {
            return fileUri;
        }

        ContentValues values = new ContentValues();
        values.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), displayName);
        values.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), title);
        values.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), relativePath);
        values.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), mimeType);
        return resolver.insert(downloadsUri, values);
    }

    /**
     * Mirrors findImage on the Downloads collection: first matching row only, or null when the
     * cursor is null or empty.
     */
    public static Uri findDownload(String displayName) {
        ContentResolver resolver = AppContext.getContext().getContentResolver();
        String selection = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String[] selectionArgs = new String[]{};
        Cursor query = resolver.query(downloadsUri, new String[]{}, selection,
                selectionArgs, null);
        Uri fileUri = null;
        if (query != null && query.moveToFirst()) {
            long id = query.getLong(0);
            fileUri = ContentUris.withAppendedId(downloadsUri, id);
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String message = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + fileUri;
        }
        if (query != null) {
            query.close();
        }
        return fileUri;
    }
}
