/*
 * Persists a single authorization flag through the store from AdPreloader.getInstance, behind a
 * lazily created singleton. applyAuth writes with commit and returns its result, so the caller
 * learns whether the save succeeded. isAuthorized reads the same decrypted key and returns false
 * until a value is saved.
 */
package com.syvetor.basis.utils.source;

import com.syvetor.basis.utils.AdPreloader;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.vipgift.StringDecryptor;

/**
 * 淘宝联盟授权状态
 */
public class TaobaoAllianceAuthImpl implements TaobaoAllianceAuth {

    private static class InstanceHolder {
        private static final TaobaoAllianceAuthImpl INSTANCE = new TaobaoAllianceAuthImpl();
    }

    public static TaobaoAllianceAuthImpl getInstance() {
        return TaobaoAllianceAuthImpl.InstanceHolder.INSTANCE;
    }

    @Override
    public boolean applyAuth(boolean grant) {
        AdPreloader preferences = AdPreloader.getInstance(AppContext.getContext());
        preferences.putBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), grant);
        return  preferences.commit();
    }

    @Override
    public boolean isAuthorized() {
        AdPreloader preferences =  AdPreloader.getInstance(AppContext.getContext());
        return preferences.getBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), false);
    }

}
