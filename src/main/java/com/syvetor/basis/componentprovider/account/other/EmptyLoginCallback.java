/*
 * A no-op LoginCallback: all three overrides have empty bodies, so it can stand in where login
 * notifications are ignored.
 */
package com.syvetor.basis.componentprovider.account.other;

public class EmptyLoginCallback implements LoginCallback{
    @Override
    public void onLogin(LOGIN_STYLE style) {

    }

    @Override
    public void onError() {

    }

    @Override
    public void onSuccess() {

    }
}
