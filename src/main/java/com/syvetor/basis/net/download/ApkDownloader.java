/*
 * Queues downloads with the system DownloadManager on a worker thread, passes each finished
 * download's local path to AppContext.installApk, and can launch a package when a matching package
 * broadcast arrives. The constructor registers two receivers. startDownload records the download
 * id, the package name and whether to launch it in shared synchronized collections, and the
 * receivers remove those entries as downloads finish and broadcasts arrive. When all three
 * tracking collections are empty, resetIfIdle unregisters both receivers and clears the singleton,
 * so the next getInstance builds a new downloader with fresh receivers.
 */
package com.syvetor.basis.net.download;

import com.blankj.utilcode.util.AppUtils;
import android.widget.Toast;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.syvetor.basis.utils.AppContext;
import com.syvetor.vipgift.StringDecryptor;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ApkDownloader {
    private DownloadManager downloadManager;
    private BroadcastReceiver packageReceiver;
    private BroadcastReceiver downloadCompleteReceiver;

    private Context context;
    private List<String> pendingPackages;
    private List<String> launchPackages;
    /**
     * Entries are only cleared in reset; the completion receiver reads this map to find which
     * pending package a finished download belongs to.
     */
    private ConcurrentHashMap<Long, String> downloadIdToPackage = null;
    /**
     * Ids queued by this instance; completion broadcasts for any other id are ignored.
     */
    private Set<Long> enqueuedDownloadIds;
    /**
     * Relative path under the app's external files directory, used both to clear an old file and
     * as the download destination.
     */
    private static final String downloadDir = Environment.DIRECTORY_DOWNLOADS + File.separator + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static volatile ApkDownloader instance;

    private ApkDownloader(Context context) {
        // The application context is kept because the singleton outlives callers, and reset must
        // unregister the receivers through this same context.
        this.context = context.getApplicationContext();
        pendingPackages = Collections.synchronizedList(new ArrayList<String>());
        launchPackages = Collections.synchronizedList(new ArrayList<String>());
        downloadIdToPackage = new ConcurrentHashMap<>();
        enqueuedDownloadIds = Collections.synchronizedSet(new HashSet<Long>());
        registerReceivers();
    }

    /**
     * Runs on the worker thread started by startDownloadAsync, and any exception becomes a toast
     * on the main thread instead of propagating.
     */
    private void startDownload(final String mAppName, String downloadUrl, String mPackageName, boolean isStartApk) {
        // Set before any id is enqueued, so the completion receiver, which only handles enqueued
        // ids, sees a non-null manager.
        if (downloadManager == null) {
            downloadManager = (DownloadManager) context.getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        try {
            Uri uri = Uri.parse(downloadUrl);
            DownloadManager.Request request = new DownloadManager.Request(uri);

            // A null name falls back to the current time in milliseconds, e.g. 12345 becomes the
            // file name "12345" plus the suffix below.
            String appName = mAppName == null ? String.valueOf(System.currentTimeMillis()) : mAppName;

            // The suffix is appended only when missing, so a name that already ends with it is not
            // doubled.
            if (!appName.endsWith(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                appName += StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            }

            File file = context.getExternalFilesDir(downloadDir + File.separator + appName);
            if(file.exists()){
                file.delete();
            }

            request.setDestinationInExternalFilesDir(context, downloadDir, appName);

            // With a null name the description is just the suffix string.
            String title = mAppName != null ? mAppName : "";
            request.setDescription(title + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setMimeType(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));

            request.allowScanningByMediaScanner();
            request.setVisibleInDownloadsUi(true);
            long downloadId = downloadManager.enqueue(request);
            // The id is recorded before the package maps, and it is recorded even when no package
            // name is given, so install still happens but no launch is tracked.
            enqueuedDownloadIds.add(downloadId);
            if (!TextUtils.isEmpty(mPackageName)) {
                downloadIdToPackage.put(downloadId, mPackageName);
                pendingPackages.add(mPackageName);
                // A launch is tracked only when a package name was given and isStartApk is true.
                if(isStartApk){
                    launchPackages.add(mPackageName);
                }
            }
        } catch (Exception e) {
            // A toast must be shown from the main looper, and this catch runs on the worker
            // thread.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, mAppName + StringDecryptor.decrypt(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void registerReceivers() {
        packageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                if (intent.getAction().equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                    // The scheme-specific part of the intent data is used as the package name.
                    String packageName = intent.getData().getSchemeSpecificPart();
                    // Only packages queued with isStartApk are launched, and only once, since the
                    // name is removed right after.
                    if (launchPackages.contains(packageName)) {
                        AppUtils.launchApp(packageName);
                        launchPackages.remove(packageName);
                        // This may unregister both receivers, including this one, if nothing else
                        // is tracked.
                        resetIfIdle();
                    }
                }
            }
        };

        IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        packageFilter.addDataScheme(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        context.registerReceiver(packageReceiver, packageFilter);

        downloadCompleteReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                if (intent.getAction().equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                    long downloadId = intent.getLongExtra(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), -1L);
                    // Removal returns false for ids not queued here or already handled, so
                    // duplicate or foreign broadcasts stop here; the removal also counts toward
                    // going idle.
                    if (!enqueuedDownloadIds.remove(downloadId)) {
                        return;
                    }
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(downloadId);

                    String downloadPath = null;

                    Cursor cursor = null;
                    try {
                        cursor = downloadManager.query(query);
                        // An empty cursor leaves downloadPath null, so the install is skipped but
                        // the bookkeeping below still runs.
                        if (cursor.moveToFirst()) {
                            int uriIndex = cursor.getColumnIndex(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                            downloadPath = cursor.getString(uriIndex);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }

                    // Uses the outer application context rather than the receiver's context
                    // parameter.
                    if (downloadPath != null) {
                        //安装应用
                        AppContext.installApk(downloadPath, ApkDownloader.this.context);
                    }

                    //更新下载任务
                    String packageName = downloadIdToPackage.get(downloadId);
                    // For a download queued without a package name, the lookup gives null and this
                    // removal finds nothing.
                    pendingPackages.remove(packageName);
                    resetIfIdle();
                }
            }
        };

        context.registerReceiver(downloadCompleteReceiver, new IntentFilter(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
    }

    /**
     * Does nothing when no instance exists; otherwise tears down the receivers and drops all
     * tracking state immediately.
     */
    public static void release() {
        if (instance != null) {
            instance.reset();
        }
    }

    public static ApkDownloader getInstance(Context context) {
        if (instance == null) {
            synchronized (ApkDownloader.class) {
                if (instance == null) {
                    instance = new ApkDownloader(context);
                }
            }
        }
        return instance;
    }

    private void reset() {
        context.unregisterReceiver(packageReceiver);
        context.unregisterReceiver(downloadCompleteReceiver);
        pendingPackages.clear();
        launchPackages.clear();
        downloadIdToPackage.clear();
        enqueuedDownloadIds.clear();
        // Clearing the singleton makes the next getInstance construct a new downloader that
        // registers its receivers again.
        instance = null;
    }

    private void resetIfIdle() {
        // All three collections must be empty, so a pending launch keeps both receivers registered
        // after every download has finished.
        if (pendingPackages.isEmpty() && launchPackages.isEmpty() && enqueuedDownloadIds.isEmpty()) {
            reset();
        }
    }

    /**
     * Returns immediately; a failure to queue the download is reported only through the toast in
     * startDownload.
     */
    public void startDownloadAsync(final String mAppName, final String downloadUrl, final String mPackageName, final boolean isStartApk) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                startDownload(mAppName, downloadUrl, mPackageName, isStartApk);
            }
        }).start();
    }
}
