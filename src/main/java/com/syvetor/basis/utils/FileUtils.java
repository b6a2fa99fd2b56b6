/*
 * Static file helpers for appending lines and timestamped log entries to a file, reading a text
 * file, summing and deleting directory trees, choosing a cache directory, and writing a Bitmap to
 * a path or into the device's shared images. The class holds no state, and each method opens and
 * closes its own streams. appendLog builds on appendToFile, getFileSize on getFileSizeWithFilter,
 * and deleteDir calls deleteFile and itself. Most I/O failures are caught and printed or logged
 * rather than thrown, so callers learn of failure only through return values or not at all.
 */
package com.syvetor.basis.utils;

import com.blankj.utilcode.util.ToastUtils;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.blankj.utilcode.util.PermissionUtils;
import com.syvetor.vipgift.StringDecryptor;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

public class FileUtils {
    /**
     * 追加内容到文件末尾并换行
     */
    public static void appendToFile(String fileName, String content) {
        // If createNewFile fails, the error is only logged and the method goes on; the
        // FileOutputStream below then creates the file itself or throws, which the next catch
        // handles.
        File file = new File(fileName);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                Log.e(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            }
        }
        BufferedWriter out = null;
        try {
            // The true flag opens in append mode so existing content is kept; text is encoded with
            // the platform default charset.
            out = new BufferedWriter(new OutputStreamWriter(
                    new FileOutputStream(file, true)));
            // A null content throws NullPointerException here, which the catch below swallows, so
            // nothing is written.
            out.write(content, 0, content.length());
            out.newLine();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        } finally {
            // Closing also flushes the BufferedWriter; without it the buffered text and the
            // newline could be lost.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                }
            }
        }
    }

    /**
     * 获取文件或文件夹的大小
     */
    public static long getFileSize(File file) {
        // A null filter makes listFiles return every entry, so the whole tree is counted.
        return getFileSizeWithFilter(file, null);
    }

    public static String getCachePath(Context context) {
        File cacheDir = null;
        // The external cache is tried when the storage state equals the string from
        // StringDecryptor, or when primary external storage is not removable.
        if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(Environment.getExternalStorageState()) ||
                !Environment.isExternalStorageRemovable()) {
            cacheDir = context.getExternalCacheDir();
            // getExternalCacheDir can return null, in which case the internal cache directory is
            // used instead.
            if (cacheDir != null && cacheDir.exists()) {
                return cacheDir.getPath();
            }
        }

        cacheDir = context.getCacheDir();
        if (cacheDir != null && cacheDir.exists()) {
            return cacheDir.getPath();
        }

        // Reached only when neither cache directory exists, so callers must handle a null path.
        return null;
    }
    /**
     * 删除目录及目录下的文件
     *
     * @param dirPath 要删除的目录的文件路径
     * @return 目录删除成功返回true，否则返回false
     */
    public static boolean deleteDir(String dirPath) {
        // 如果dir不以文件分隔符结尾，自动添加文件分隔符
        if (!dirPath.endsWith(File.separator))
            dirPath = dirPath + File.separator;

        File dirFile = new File(dirPath);
        // 如果dir对应的文件不存在，或者不是一个目录，则退出
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            // A plain file or a missing path returns false, so deleteDir never deletes a single
            // file.
            return false;
        }
        // The first failed child deletion stops the loop and leaves the remaining entries in
        // place, so a false result can mean a partly emptied tree; for example, if a.txt fails, a
        // sibling sub/ is not touched.
        boolean flag = true;
        // 删除文件夹下的所有文件(包括子目录)
        File[] files = dirFile.listFiles();
        // listFiles returns null on an I/O error; the loop is then skipped and the final delete
        // succeeds only if the directory is already empty.
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                // 删除子文件
                if (files[i].isFile()) {
                    flag = deleteFile(files[i].getAbsolutePath());
                    if (!flag)
                        break;
                }
                // 删除子目录
                else {
                    flag = deleteDir(files[i].getAbsolutePath());
                    if (!flag)
                        break;
                }
            }
        }

        if (!flag)
            return false;

        // 删除当前目录
        return dirFile.delete();
    }


    /**
     * 将bitmap保存到手机中
     *
     * @param bitmap   图片
     * @param path     路径
     * @param format   图片格式
     */
    public static void saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
        FileOutputStream fos = null;
        try {
            File file = new File(path);
            if(!file.exists()){
                //文件不存在
                try {
                    // Parent directories are created first so the FileOutputStream below can open
                    // the path; a failure here is only printed.
                    File parentFile = file.getParentFile();
                    if (parentFile != null && !parentFile.exists()) {
                        //父目录不存在
                        parentFile.mkdirs();
                    }
                    file.createNewFile();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Opening without append truncates an existing file, so the bitmap replaces its old
            // content.
            fos = new FileOutputStream(path);
            // The quality of 100 is the maximum; for lossless PNG the setting has no effect.
            bitmap.compress(format, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.flush();
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // 删除文件
    public static boolean deleteFile(String fileName) {
        // A null, empty or whitespace-only name returns false, the same result as a missing file
        // or a failed delete, so callers cannot tell these apart.
        if (fileName != null && !"".equals(fileName.trim())) {
            File file = new File(fileName);
            if (file.exists()) {
                return file.delete();
            }
        }
        return false;
    }

    // 保存图片到相册
    public static void saveImageToGallery(Context context, Bitmap bmp, boolean showToast, String title, Bitmap.CompressFormat format) {
        //需要权限
        if (!PermissionUtils.isGranted(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
            // Without the permission a toast is shown and nothing is saved; showToast is not
            // consulted for this message.
            com.blankj.utilcode.util.ToastUtils.showShort(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            return;
        }
        //Android 10及以上保存图片的方式

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On Android 10 and above the resolver comes from AppContext, not the context
            // argument, which is used only in the older branch.
            final ContentResolver resolver = AppContext.getContext().getContentResolver();
            final ContentValues contentValues = new ContentValues();

            // PNG gets one type string and any other format, such as JPEG or WEBP, gets the other;
            // imageType is then combined with title and a prefix in the entries below.
            String imageType = format == Bitmap.CompressFormat.PNG ? StringDecryptor.decrypt(new byte[]{}, new byte[]{}) : StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            contentValues.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), title + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + imageType);
            contentValues.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + imageType);
            contentValues.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), title);
            contentValues.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), Environment.DIRECTORY_PICTURES);

            // insert creates the media row first and returns its Uri; a null Uri means the store
            // refused the row and only a toast is shown.
            final Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            if (uri != null) {
                // try-with-resources closes the stream; an IOException is ignored, and the success
                // toast appears whatever compress returns and whatever showToast says.
                try (final OutputStream os = resolver.openOutputStream(uri)) {
                    if (os != null) {
                        bmp.compress(format, 100, os);
                        ToastUtils.showShort(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    }
                } catch (IOException e) {

                }
            } else {
                ToastUtils.showShort(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            }
        } else {
            // Before Android 10 the image is written as a plain file under the external storage
            // root.
            String fileName = title + StringDecryptor.decrypt(new byte[]{}, new byte[]{});


            //Android 10以下保存图片的方式
            String filePath = Environment.getExternalStorageDirectory().getPath() + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + fileName;
            // Two brand checks can each override the path; if both matched, the second would win.
            if (Build.BRAND.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                filePath = Environment.getExternalStorageDirectory().getPath() + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + title + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            }
            if (Build.BRAND.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                filePath = Environment.getExternalStorageDirectory().getPath() + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + title + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            }
            File file = new File(filePath);
            try {
                File dir = file.getParentFile();
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                if (!file.exists()) {
                    file.createNewFile();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // A FileNotFoundException jumps to the outer catch, skipping the toast, the media
                // insert and the broadcast.
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                boolean compress = bmp.compress(format, 100, fileOutputStream);
                try {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Unlike the newer branch, the toast appears only when compress succeeded and the
                // caller asked for it.
                if (compress && showToast) {
                    ToastUtils.showShort(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                }

                // The file is also recorded through the content resolver so it can show in the
                // gallery; a failure here does not stop the broadcast.
                try {
                    //把文件插入到系统图库
                    ContentValues values = new ContentValues();
                    values.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), file.getAbsolutePath());
                    values.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //发送带文件Uri的广播
                context.sendBroadcast(new Intent(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), Uri.fromFile(new File(file.getPath()))));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 获取指定文件/文件夹的大小
     */
    public static long getFileSizeWithFilter(File file, FilenameFilter filter) {
        // A null or missing file gives 0, a plain file gives its length, and a directory gives the
        // recursive sum of its children; for a/ with x (10 bytes) and sub/y (5 bytes) the result
        // is 15.
        long totalSize = 0;
        if (null != file && file.exists()) {
            if (!file.isDirectory()) {
                totalSize = file.length();
            } else {
                // The filter is applied at every level, including to subdirectory names, so a
                // filter that rejects a directory's name also drops all its content from the
                // total.
                File[] files = file.listFiles(filter);
                if (null != files) {
                    for (File f : files) {
                        totalSize += getFileSizeWithFilter(f, filter);
                    }
                }
            }
        }

        return totalSize;
    }

    public static void appendLog(String fileName, String msg) {
        // Each entry becomes one line: the time from TimeUtils, a space, then msg.
        appendToFile(fileName, TimeUtils.getCurrentTime() + " " + msg);
    }

    public static String readFile(String fileName) {
        // An empty string is returned for a directory or when reading fails, so an empty result
        // does not prove an empty file.
        String content = "";
        File file = new File(fileName);
        if (!file.isDirectory()) {
            InputStream inputStream = null;
            try {
                inputStream = new FileInputStream(file);
                // The platform default charset is used, and readLine drops line endings, so each
                // line is rejoined with "\n" and a final newline is added even if the file had
                // none.
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String line = "";
                while ((line = bufferedReader.readLine()) != null) {
                    content += line + "\n";
                }
            } catch (Exception e) {
                Log.d(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), e.getMessage());
            } finally {
                // Closing the underlying stream is enough, since the reader layers hold no file
                // handle of their own.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return content;
    }

    public static String getFileName(String url) {
        String name = null;
        // String.split treats its argument as a regular expression and drops trailing empty
        // pieces, so the last non-empty segment is returned; an input made only of delimiters
        // yields an empty array and a null name.
        String[] paths = url.split(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        if (paths != null && paths.length > 0) {
            name = paths[paths.length - 1];
        }
        return name;
    }

    /**
     * mkdirs failing is not checked; the child file creation below then fails and is only printed.
     */
    public static void createFolder(final String folder) {
        File dirFile = new File(folder);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        // A marker file with a name from StringDecryptor is created inside the folder if it is not
        // already there.
        File childFile = new File(folder, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        if (!childFile.exists()) {
            try {
                childFile.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
