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
        AdPreloader spUtil = AdPreloader.getInstance(AppContext.getContext());
        spUtil.putBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), grant);
        return  spUtil.commit();
    }

    @Override
    public boolean isAuthorized() {
        AdPreloader spUtil =  AdPreloader.getInstance(AppContext.getContext());
        return spUtil.getBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), false);
    }

}
