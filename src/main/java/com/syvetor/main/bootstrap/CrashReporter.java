/*
 * Registers crash reporting through BuglyHelper with the channel, device id, model, version values
 * and debug flag. Its callback builds a text of error type, message and stack, and writes it to a
 * new timestamped file only in debug builds. On Android 10 and later the file goes through
 * MediaStore into Downloads; before that it is a plain file under external storage. Every write
 * path catches its own exceptions, and the callback returns null in all cases.
 */
package com.syvetor.main.bootstrap;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.annotation.RequiresApi;

import com.blankj.utilcode.util.FileUtils;
import com.syvetor.basis.constants.AppConstants;
import com.syvetor.basis.media.MediaStoreFiles;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.DebugSwitch;
import com.syvetor.bugly.BuglyHelper;
import com.syvetor.vipgift.StringDecryptor;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Map;
import com.syvetor.basis.net.DeviceIdentity;

/**
 * Bug 收集器
 */
public class CrashReporter {
    private static final int MAX_FILE_SIZE = 512 * 1024;

    /**
     * Holder defers creating the instance until getInstance() is first called.
     */
    private static class Holder {
        private static final CrashReporter instance = new CrashReporter();
    }

    public static CrashReporter getInstance() {
        return Holder.instance;
    }

    /**
     * 写入外部存储
     */
    private void writeToExternalStorage(String str) {
        // The file name ends in System.currentTimeMillis(), so each crash gets its own file;
        // createOrExistsFile also creates the missing parent folders.
        try {
            // 高版本（>=Android10）只能通过MediaStore访问外部存储中的文件。但是，此次bug报告只有debug包才有，目前来说还是兼容Android10以前的方式来做。
            String path = Environment.getExternalStorageDirectory() + File.separator +
                    AppConstants.DB_VERSION_KEY + File.separator + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) +
                    File.separator + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + System.currentTimeMillis() + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            File file = new File(path);
            FileUtils.createOrExistsFile(file);

            // Opened in append mode, so a name collision adds to the existing file rather than
            // replacing it.
            FileOutputStream fos = new FileOutputStream(file, true);
            // Matches of a decrypted pattern become newlines before writing; any failure here is
            // swallowed.
            writeCrashStream(fos, str.replaceAll(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), "\n"));
            fos.flush();
            fos.close();
        } catch (Exception e) {
        }
    }

    /**
     * 写入 Downloads 目录下
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    private void writeToDownloads(String str) {
        // The relative path is Downloads, then DB_VERSION_KEY, then a decrypted folder name; the
        // timestamp in fileName gives each crash its own entry.
        String relativePath = Environment.DIRECTORY_DOWNLOADS + File.separator + AppConstants.DB_VERSION_KEY
                + File.separator + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String fileName = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + System.currentTimeMillis()
                + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        try {
            // When queryOrInsertDownload returns null, nothing is written.
            Uri contentUri = MediaStoreFiles.queryOrInsertDownload(fileName, fileName, relativePath, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            if (contentUri != null) {
                ContentResolver resolver = AppContext.getContext().getContentResolver();
                OutputStream outputStream = resolver.openOutputStream(contentUri);
                // Unlike writeCrashStream, this path always writes UTF-8, uses a plain newline as
                // separator and keeps the text without the pattern replacement.
                OutputStreamWriter writer = new OutputStreamWriter(
                        new BufferedOutputStream(outputStream),
                        StandardCharsets.UTF_8
                );
                try {
                    writer.write(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    writer.write(new Date().toString());
                    writer.write("\n");
                    writer.write(str);
                    writer.flush();
                } catch (IOException e) {
                } finally {
                    // Closing the writer also closes the buffered and resolver streams, and the
                    // finally block runs this even after a failed write.
                    try {
                        writer.close();
                    } catch (IOException ignore) {
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 写入文件流
     */
    private void writeCrashStream(OutputStream outputStream, String str) throws IOException {
        // Writes a header, the current date, a line separator and the text; the stream is not
        // closed here, because the caller owns it.
        if (str == null) return;

        String result = System.getProperty(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        // A missing system property falls back to a newline.
        String lineSeparator = result == null ? "\n" : result;

        // The charset is named by a decrypted string; an unknown name throws
        // UnsupportedEncodingException, an IOException, which the caller's catch absorbs.
        OutputStreamWriter writer = new OutputStreamWriter(outputStream, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        writer.write(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        writer.write(new Date().toString());
        writer.write(lineSeparator);
        writer.write(str);
        // Flushing pushes the writer's buffered bytes into the stream before the caller flushes
        // and closes it.
        writer.flush();
    }

    /**
     * When called from AppInitializer in a debug build, versionCode holds the attribution count
     * rather than the app version code.
     */
    public void init(String channel, String versionName, String versionCode) {
        BuglyHelper.initCrashReport(AppContext.getContext(), channel, DeviceIdentity.getDeviceId(AppContext.getContext()),
                Build.MODEL, versionName, versionCode, DebugSwitch.isDebug(), new BuglyHelper.CrashCallback() {
                    @Override
                    public Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage,
                                                       String errorStack) {
                        // Non-debug builds skip the file write entirely.
                        if (DebugSwitch.isDebug()) {
                            String str = errorType + "\n" + errorMessage + "\n"
                                    + errorStack + "\n";
                            StringDecryptor.decrypt(new byte[]{}, new byte[]{});

                            // Android 10 (Q) and later write through MediaStore; older versions
                            // write to a file path directly.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                writeToDownloads(str);
                            } else {
                                writeToExternalStorage(str);
                            }
                        }
                        return null;
                    }
                });
    }

}
