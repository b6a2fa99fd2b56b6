package com.syvetor.gzsyhsdk.preferences;

import com.syvetor.vipgift.StringDecryptor;

public interface PreferenceStrings {
    public interface PreferenceStorageStrings {
        public static final String tag = StringDecryptor.decrypt( new byte[]{}, new byte[]{});
        public static final String storageName = StringDecryptor.decrypt( new byte[]{}, new byte[]{});
        public static final String storageKey = StringDecryptor.decrypt( new byte[]{}, new byte[]{});
        public static final String storageValue = StringDecryptor.decrypt( new byte[]{}, new byte[]{});
        public static final String storageDefault = StringDecryptor.decrypt( new byte[]{}, new byte[]{});
    }

    public interface PreferenceCacheStrings {
        public static final String tag = StringDecryptor.decrypt( new byte[]{}, new byte[]{});
        public static final String cacheName = StringDecryptor.decrypt( new byte[]{}, new byte[]{});
        public static final String cacheKey = StringDecryptor.decrypt( new byte[]{}, new byte[]{});
    }
}
