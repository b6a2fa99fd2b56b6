package com.syvetor.basis.utils.source;

/**
 * 淘宝联盟授权状态
 */
public interface TaobaoAllianceAuth {

    /**
     * 保存授权状态
     * @param grant 是否授权
     * @return 是否保存成功
     */
    boolean applyAuth(boolean grant);

    /**
     * 是否已授权
     * @return 是否授权
     */
    boolean isAuthorized();

}
