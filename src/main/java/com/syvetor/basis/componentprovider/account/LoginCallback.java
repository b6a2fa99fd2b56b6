/*
 * Reports either a UserAccountInfo on success or an error message.
 */
package com.syvetor.basis.componentprovider.account;

/**
 * 描述：取得用户账号信息的回调
 */
public interface LoginCallback {
    void onSuccess(UserAccountInfo userInfo);

    void onError(String message);
}
