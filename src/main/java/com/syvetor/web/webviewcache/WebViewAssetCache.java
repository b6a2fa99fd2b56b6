/*
 * Serves WebView page resources from the app's bundled assets by mapping a request URL's path to
 * an asset file. The singleton needs a Context through init before any open call, and setBaseDir
 * and setSuffixMode then decide how paths map. In direct mode, openForUrl opens the URL path
 * itself under baseDir. In suffix mode, preloadAssets scans the asset tree on a background thread
 * into a shared set of relative file paths, and openForUrl opens the first entry that the URL path
 * ends with. release stops a running scan and empties that set.
 */
package com.syvetor.web.webviewcache;

import android.content.Context;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecryptor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.LinkedList;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * WebView 页面缓存类，从 assets 中读取本地资源。
 */
class WebViewAssetCache {
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully built
     * object.
     */
    private static volatile WebViewAssetCache instance;

    private Context context;
    /**
     * The scan thread writes to this set while openForUrl reads it on other threads, hence a
     * copy-on-write set; it stays null until init runs.
     */
    private CopyOnWriteArraySet<String> files;
    private String baseDir = "";
    /**
     * scanAssets checks this between queue steps, so release can cut a scan short.
     */
    private boolean released = false;

    private boolean suffixMode = false;

    public static WebViewAssetCache getInstance() {
        if (instance == null) {
            synchronized (WebViewAssetCache.class) {
                if (instance == null) {
                    instance = new WebViewAssetCache();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the path part of url, or an empty string for a malformed URL, which openForUrl
     * treats as a miss.
     */
    private String extractPath(String url) {
        String path = "";
        try {
            path = new URL(url).getPath();
            // When the path starts with the decrypted prefix, only its first character is dropped,
            // and a one-character path is kept as it is.
            if (path.startsWith(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                if (path.length() == 1) {
                    return path;
                }
                path = path.substring(1);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * Returns null instead of throwing when the asset is missing or unreadable; the caller owns
     * any stream it gets back.
     */
    public InputStream openAsset(String url) {
        try {
            return context.getAssets().open(url);
        } catch (IOException ignored) {
        }
        return null;
    }

    public WebViewAssetCache setBaseDir(final String baseDir) {
        this.baseDir = baseDir;
        return this;
    }

    /**
     * Each call makes a fresh empty set, which drops earlier scan results, and clears the released
     * flag so a later scan can run.
     */
    public WebViewAssetCache init(Context context) {
        this.context = context;
        this.files = new CopyOnWriteArraySet<>();
        this.released = false;
        return this;
    }

    /**
     * Does nothing outside suffix mode or when the set already has entries; otherwise it starts a
     * thread and returns at once, so openForUrl can miss files the scan has not yet reached.
     */
    public WebViewAssetCache preloadAssets() {
        if (!suffixMode) {
            return this;
        }
        if (files.size() == 0) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    scanAssets(baseDir);
                }
            }).start();
        }
        return this;
    }

    public WebViewAssetCache setSuffixMode(boolean enabled) {
        suffixMode = enabled;
        return this;
    }

    /**
     * released is set before clearing, so a running scan stops at its next queue step; init resets
     * both.
     */
    public void release() {
        released = true;
        if (files != null && files.size() > 0) {
            files.clear();
        }
    }

    public InputStream openForUrl(String url) {
        String path = extractPath(url);
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        if (!suffixMode) {
            if (TextUtils.isEmpty(baseDir)) {
                return openAsset(path);
            } else {
                return openAsset(baseDir + File.separator + path);
            }
        }

        // Example: with baseDir "web" and entry "js/app.js", the path "static/js/app.js" ends with
        // that entry, so "web/js/app.js" is opened. When several entries match, the set's
        // iteration order decides which one wins.
        if (files != null) {
            for (String file : files) {
                if (path.endsWith(file)) {
                    if (TextUtils.isEmpty(baseDir)) {
                        return openAsset(file);
                    } else {
                        return openAsset(baseDir + File.separator + file);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Walks the tree breadth first: a name whose list call returns nothing is recorded as a file,
     * which includes empty directories, and anything else is queued. An IOException ends the scan
     * quietly and keeps what was already added.
     */
    private WebViewAssetCache scanAssets(final String baseDir) {
        try {
            LinkedList<String> finderQueue = new LinkedList<>();
            String[] list = context.getAssets().list(baseDir);
            for (String p : list) {
                p = baseDir + File.separator + p;
                if (context.getAssets().list(p).length == 0) {
                    addPath(p);
                } else {
                    finderQueue.add(p);
                }
            }
            while (!finderQueue.isEmpty() && !released) {
                String p = finderQueue.removeFirst();
                String[] names = context.getAssets().list(p);
                if (names.length == 0) {
                    addPath(p);
                } else {
                    for (String name : names) {
                        String subPath = p + File.separator + name;
                        if (context.getAssets().list(subPath).length == 0) {
                            addPath(subPath);
                        } else {
                            finderQueue.add(subPath);
                        }
                    }
                }
            }
        } catch (IOException ignored) {
        }
        return this;
    }

    /**
     * Stores the path relative to baseDir by cutting everything up to and including the first
     * "baseDir/"; for example, "web/js/app.js" with baseDir "web" becomes "js/app.js".
     */
    private void addPath(String path) {
        String prefix = this.baseDir + File.separator;
        if (!TextUtils.isEmpty(this.baseDir)) {
            int idx = path.indexOf(prefix);
            if (idx >= 0) {
                path = path.substring(idx + prefix.length());
            }
        }
        files.add(path);
    }
}
