/*
 * Wraps one private SharedPreferences file in a lazily created, process-wide singleton. Reads go
 * straight to the preferences. The put methods collect changes in one shared editor, and apply or
 * commit writes them and discards that editor; until then the changes are not visible to reads.
 * preload uses AppContext.getContext, so it must run after AppContext.init.
 */
package com.syvetor.basis.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * 描述：应用的键值存储（SharedPreferences 的封装），写入后由 apply/commit 落盘
 */
public class AdPreloader {

    private static final String PREFS_NAME = "basis_preferences";

    private static volatile AdPreloader instance;

    private final SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    private AdPreloader(Context context) {
        // Uses the application context, so the singleton does not hold whichever context asked
        // first. Contexts passed to later getInstance calls are ignored.
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static AdPreloader getInstance(Context context) {
        if (instance == null) {
            synchronized (AdPreloader.class) {
                if (instance == null) {
                    instance = new AdPreloader(context);
                }
            }
        }
        return instance;
    }

    /**
     * 提前读入存储内容，避免首次读取时在主线程加载文件
     */
    public static void preload() {
        getInstance(AppContext.getContext()).preferences.getAll();
    }

    /**
     * One editor is shared by all put calls until apply or commit, so changes from different
     * callers are written together. Put calls made after a write open a new editor.
     */
    private synchronized SharedPreferences.Editor edit() {
        if (editor == null) {
            editor = preferences.edit();
        }
        return editor;
    }

    public boolean contains(String key) {
        return preferences.contains(key);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return typed(key, Boolean.class, defValue);
    }

    public int getInt(String key, int defValue) {
        return typed(key, Integer.class, defValue);
    }

    public long getLong(String key, long defValue) {
        return typed(key, Long.class, defValue);
    }

    public String getString(String key, String defValue) {
        return typed(key, String.class, defValue);
    }

    @SuppressWarnings("unchecked")
    public Set<String> getStringSet(String key, Set<String> defValues) {
        return typed(key, Set.class, defValues);
    }

    /**
     * 按类型读取：键下存的是别的类型时返回默认值
     */
    @SuppressWarnings("unchecked")
    private <T> T typed(String key, Class<? super T> type, T defValue) {
        // getAll holds every stored entry. A missing key gives null, which fails isInstance, so
        // the default is returned.
        Object value = preferences.getAll().get(key);
        // Checking the class makes a mismatched type return the default. For example, an int
        // stored under a key and read with getLong gives defValue, not the ClassCastException that
        // SharedPreferences.getLong would throw.
        return type.isInstance(value) ? (T) value : defValue;
    }

    public AdPreloader putBoolean(String key, boolean value) {
        edit().putBoolean(key, value);
        return this;
    }

    public AdPreloader putInt(String key, int value) {
        edit().putInt(key, value);
        return this;
    }

    public AdPreloader putLong(String key, long value) {
        edit().putLong(key, value);
        return this;
    }

    public AdPreloader putString(String key, String value) {
        edit().putString(key, value);
        return this;
    }

    public AdPreloader putStringSet(String key, Set<String> values) {
        edit().putStringSet(key, values);
        return this;
    }

    public synchronized void apply() {
        // Does nothing when no put happened since the last write. Clearing the field makes the
        // next put open a fresh editor.
        if (editor != null) {
            editor.apply();
            editor = null;
        }
    }

    public synchronized boolean commit() {
        if (editor == null) {
            // Having no pending changes counts as a successful commit.
            return true;
        }
        // commit writes synchronously and returns false if the write failed. The editor is dropped
        // either way, so changes from a failed commit are not kept for a retry.
        boolean result = editor.commit();
        editor = null;
        return result;
    }
}
