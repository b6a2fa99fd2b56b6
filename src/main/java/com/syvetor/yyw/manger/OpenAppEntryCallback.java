/*
 * When the incoming value is true, asks SplashConfig for DSplash params and hands the captured
 * entry, cold-start and first-start flags to AppOpenManager. It calls dispatchWithParams when
 * params arrive and dispatchLegacyEntry when they are null. The optional setOpenAppEntryCallback
 * then gets true after dispatch. When the incoming value is false, it gets false at once, with no
 * params request and no dispatch.
 */
package com.syvetor.yyw.manger;

import com.syvetor.basis.callback.Callback;
import com.syvetor.vipgift.StringDecryptor;
import com.syvetor.yyw.config.SplashConfig;

/**
 * Holds the launch context from construction so the asynchronous params callback can read it
 * later; every field is final and set only in the constructor.
 */
class OpenAppEntryCallback extends Callback<Boolean> {
    final String currentOpenAppEntry;
    final AppOpenManager appOpenManager;
    final boolean isFirstAppStart;
    final Callback<Boolean> setOpenAppEntryCallback;
    final boolean isColdStartUp;
    OpenAppEntryCallback(final AppOpenManager appOpenManager, final String currentOpenAppEntry, final boolean isColdStartUp, final boolean isFirstAppStart, final Callback<Boolean> setOpenAppEntryCallback){
        this.appOpenManager = appOpenManager;
        this.currentOpenAppEntry = currentOpenAppEntry;
        this.isColdStartUp = isColdStartUp;
        this.isFirstAppStart = isFirstAppStart;
        this.setOpenAppEntryCallback = setOpenAppEntryCallback;
    }
    @Override
    public void onResult(Boolean value) {
        // The Boolean is unboxed here, so a null value throws NullPointerException instead of
        // taking the false branch.
        if(value){
            SplashConfig.getInstance().requestDSplashParams(new Callback<SplashConfig.RemoteConfig.DSplashConfig.DSplashParams>(){
                @Override
                public void onResult(SplashConfig.RemoteConfig.DSplashConfig.DSplashParams value) {
                    if(value != null){
                        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                        String msg = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) +
                                currentOpenAppEntry + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) +
                                isColdStartUp;
                        appOpenManager.dispatchWithParams(currentOpenAppEntry, isColdStartUp, isFirstAppStart, value);
                    }else{
                        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                        String msg = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) +
                                currentOpenAppEntry + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) +
                                isColdStartUp;
                        appOpenManager.dispatchLegacyEntry(currentOpenAppEntry, isColdStartUp, isFirstAppStart);
                    }
                    // Runs after either dispatch call returns, so the caller hears true only from
                    // inside the SplashConfig callback, whenever that callback fires.
                    if (setOpenAppEntryCallback != null) {
                        setOpenAppEntryCallback.onResult(true);
                    }
                }
            });
        } else {
            // The downstream callback is optional; a null one just makes the false result go
            // nowhere.
            if (setOpenAppEntryCallback != null) {
                setOpenAppEntryCallback.onResult(false);
            }
        }
    }
}
