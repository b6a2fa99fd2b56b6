/*
 * Implements SourceIdStore as a lazily created singleton. The shown flag lives only in an
 * in-memory map, so it falls back to true at each process start until setShown writes it. Ids,
 * text and update time go through the store returned by AdPreloader.getInstance under decrypted
 * keys, and each write there calls apply.
 */
package com.syvetor.basis.utils.source;

import com.syvetor.basis.utils.AdPreloader;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.TimeHelper;
import com.syvetor.basis.utils.date.DateStyle;
import com.syvetor.basis.utils.date.DateUtils3;
import com.syvetor.vipgift.StringDecryptor;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SourceIdStoreImpl implements SourceIdStore {

    /**
     * Holds in-memory boolean flags by key; a missing key or a null value makes getFlag return the
     * caller's default.
     */
    private Map<String, Boolean> flagMap = new HashMap<>();

    private boolean getFlag(String key, boolean defaultValue) {
        if (!flagMap.containsKey(key)) {
            return defaultValue;
        }
        if (flagMap.get(key) == null) {
            return defaultValue;
        }
        return flagMap.get(key);
    }

    private SourceIdStoreImpl() {
    }

    /**
     * Holder idiom: INSTANCE is built the first time getInstance touches this class, and class
     * initialization guarantees a single instance.
     */
    private static class InstanceHolder {
        private static final SourceIdStoreImpl INSTANCE = new SourceIdStoreImpl();
    }

    public static SourceIdStoreImpl getInstance() {
        return SourceIdStoreImpl.InstanceHolder.INSTANCE;
    }

    @Override
    public boolean isShown() {
        return getFlag(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), true);
    }

    @Override
    public void saveSourceIds(Set<String> idSet) {
        // A null set leaves the stored ids unchanged.
        if (idSet == null) {
            return;
        }
        AdPreloader adPreloader = AdPreloader.getInstance(AppContext.getContext());
        adPreloader.putStringSet(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), idSet);
        adPreloader.apply();
    }

    @Override
    public boolean containsSourceId(String id) {
        AdPreloader adPreloader = AdPreloader.getInstance(AppContext.getContext());
        // Reads the saved set with an empty default, so before any save every id returns false.
        Set<String> idSet = adPreloader.getStringSet(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), new HashSet<>());
        return idSet.contains(id);
    }

    @Override
    public int countNewSourceIds(Set<String> idSet) {
        AdPreloader adPreloader = AdPreloader.getInstance(AppContext.getContext());
        Set<String> storedIdSet = adPreloader.getStringSet(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), new HashSet<>());
        // Removes the stored ids from the caller's set in place, so the argument is changed. For
        // example, passing {a,b,c} while {b} is stored leaves {a,c} and returns 2. A null argument
        // returns 0.
        if (idSet != null) {
            idSet.removeAll(storedIdSet);
            return idSet.size();
        }
        return 0;
    }

    @Override
    public String getStoredText() {
        AdPreloader adPreloader = AdPreloader.getInstance(AppContext.getContext());
        return adPreloader.getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), "");
    }

    @Override
    public void saveUpdateTime() {
        AdPreloader adPreloader = AdPreloader.getInstance(AppContext.getContext());
        // Stores the current time from TimeHelper as text in DateStyle.YYYY_MM_DD_HH_MM_SS form,
        // not as millis.
        adPreloader.putString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), DateUtils3.formatDate(new Date(TimeHelper.getInstance().getCurrentTimeMillis()), DateStyle.YYYY_MM_DD_HH_MM_SS));
        adPreloader.apply();
    }

    @Override
    public void addSourceId(String id) {
        AdPreloader adPreloader = AdPreloader.getInstance(AppContext.getContext());
        // Rewrites the whole set on each call; an id already present leaves the set unchanged
        // because sets ignore duplicates.
        Set<String> idSet = adPreloader.getStringSet(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), new HashSet<>());
        idSet.add(id);
        adPreloader.putStringSet(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), idSet);
        adPreloader.apply();
    }

    @Override
    public void setShown(boolean isShow) {
        flagMap.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), isShow);
    }
}
