/*
 * Reports either a UserBindInfo on success or an error message.
 */
package com.syvetor.basis.componentprovider.account;

/**
 * 描述：取得用户绑定信息的回调
 */
public interface BindUserCallback {
    void onSuccess(UserBindInfo bindInfo);

    void onError(String message);
}
