/*
 * Appends timestamped debug lines to one log file in the shared Downloads area. log is the entry
 * point and writes only when DebugSwitch reports debug. write hands each line to a single
 * background thread, so callers do not wait on file I/O. On Android Q and later the file is
 * reached through MediaStore; the writer starts at the beginning of the file, so the old content
 * is read back and written again before the new line. On older versions the file is appended to
 * directly and is deleted first once it passes MAX_FILE_SIZE.
 */
package com.syvetor.basis.filelog;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.syvetor.basis.media.MediaStoreFiles;
import com.syvetor.basis.constants.AppConstants;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.DebugSwitch;
import com.syvetor.vipgift.StringDecryptor;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FileLogger {

    /**
     * Computed once when the class loads, so every line written in one process run goes to the
     * same file, and a new run starts a new file.
     */
    private static final String fileName = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + System.currentTimeMillis() + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String logDirPath = Environment.DIRECTORY_DOWNLOADS + File.separator + AppConstants.DB_VERSION_KEY + File.separator + StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    /**
     * 512 * 1024 * 1024 is 536,870,912, which still fits in an int, so the product does not
     * overflow before it is widened to long.
     */
    public static final long MAX_FILE_SIZE = 512 * 1024 * 1024; // 512MB
    private static final int BUFFER_SIZE = 512 * 1024; // 512KB
    /**
     * Created on first use. A single worker thread runs the queued writes one after another in
     * submission order, so lines never interleave and keep call order.
     */
    private static ExecutorService executor;
    private static void write(String module, String tag, String content) {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.execute(() -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // A null uri means the Downloads entry could not be found or created, and the
                    // line is dropped.
                    Uri uri = MediaStoreFiles.queryOrInsertDownload(fileName, fileName, logDirPath, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    if (uri != null) {
                        ContentResolver resolver = AppContext.getContext().getContentResolver();
                        InputStreamReader fileReader = null;
                        OutputStreamWriter fileWriter = null;
                        try {
                            InputStream inputStream = resolver.openInputStream(uri);
                            // The old content is copied back only when the stream reports fewer
                            // than MAX_FILE_SIZE bytes available. Otherwise fileReader stays null
                            // and the new line is written from the start without the old text.
                            if (inputStream != null && inputStream.available() < MAX_FILE_SIZE) {
                                fileReader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // If opening the output fails, fileWriter stays null and nothing is
                            // written for this line.
                            fileWriter = new OutputStreamWriter(new BufferedOutputStream(resolver.openOutputStream(uri, "rw")),StandardCharsets.UTF_8);
                        } catch (Exception e) {
                        }
                        if (fileWriter != null) {
                            String fileFormat = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                            // The decoded format receives the timestamp, module, tag and content
                            // in that order.
                            String line = String.format(fileFormat, formatTimestamp(), module, tag, content);
                            try {
                                // 先拷贝旧内容,再追加新的一行
                                char[] buffer = new char[BUFFER_SIZE];
                                int bytesRead;
                                if (fileReader != null) {
                                    // Copies the old text in chunks of BUFFER_SIZE chars, 524,288
                                    // at a time, so the new line lands after everything already
                                    // there.
                                    while ((bytesRead = fileReader.read(buffer)) != -1) {
                                        fileWriter.write(buffer, 0, bytesRead);
                                    }
                                }
                                fileWriter.write(line);
                            } catch (IOException e) {
                            } finally {
                                try {
                                    // Closing flushes the BufferedOutputStream. Without it the
                                    // copied text and the new line could stay in memory and never
                                    // reach the file.
                                    fileWriter.close();
                                } catch (IOException e) {
                                }
                                if (fileReader != null) {
                                    try {
                                        fileReader.close();
                                    } catch (IOException e) {
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // On older versions the path is built directly under external storage, with
                    // AppConstants.DB_VERSION_KEY as one of the directory names.
                    File file = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + File.separator + AppConstants.DB_VERSION_KEY + File.separator + fileName);
                    //不能大于512M
                    if (file.exists() && getFileSize(file) > MAX_FILE_SIZE) {
                        FileUtils.delete(file);
                    }
                    String fileFormat = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    String line = String.format(fileFormat, formatTimestamp(), module, tag, content);
                    // The true flag appends rather than overwrites, so earlier lines are kept.
                    FileIOUtils.writeFileFromString(file, line, true);
                }
        });
    }

    private static long getFileSize(File file) {
        if (!FileUtils.isFileExists(file)) {
            // -1 marks a missing file, so no size comparison treats it as oversized.
            return -1;
        } else {
            return file.length();
        }
    }

    public static void log(String tag, String content) {
        if (DebugSwitch.isDebug()) {
            // Every line logged through here uses the same fixed decoded module name.
            write(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), tag, content);
        }
    }

    private static String formatTimestamp() {
        long timeStamp = System.currentTimeMillis();
        // Current millisecond values have 13 digits. A shorter value is treated as seconds and
        // scaled to milliseconds, e.g. 1000000000 becomes 1000000000000.
        if (String.valueOf(timeStamp).length() < 13) {
            timeStamp = timeStamp * 1000;
        }
        // A new formatter is built on each call, using the default locale and time zone.
        return new SimpleDateFormat(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).format(new Date(timeStamp));
    }


}
