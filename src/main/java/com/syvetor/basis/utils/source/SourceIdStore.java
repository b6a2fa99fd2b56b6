/*
 * Declares a store for source ids: a shown flag, a saved id set with membership and new-id
 * counting, a stored text and an update time. The four key constants are decrypted from byte
 * arrays when the interface initializes.
 */
package com.syvetor.basis.utils.source;

import com.syvetor.vipgift.StringDecryptor;

import java.util.Set;

public interface SourceIdStore {

    String KEY_SHOW_FLAG = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    String KEY_SOURCE_IDS = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    String KEY_UPDATE_TIME = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    String KEY_TEXT = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    boolean isShown();

    void saveSourceIds(Set<String> sourceIds);

    boolean containsSourceId(String sourceId);

    int countNewSourceIds(Set<String> sourceIds);

    String getStoredText();

    void saveUpdateTime();

    void addSourceId(String sourceId);

    void setShown(boolean isShow);
}
