package com.syvetor.gzsyhsdk.core;

import android.app.Activity;

import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.channel.ChannelManager;
import com.syvetor.gzsyhsdk.privacy.PrivacyCallback;
import com.syvetor.gzsyhsdk.activate.PrivacyManager;

public class SdkFacade {

    public static SdkConfig getSdkConfig() {
        return GZSyhManager.Companion.getInstance().getSdkConfig();
    }

    public static String getChannelId() {
        return GZSyhManager.Companion.getInstance().getChannelId();
    }

    public static void initWithActivity(Activity a) {
        PrivacyManager.getInstance().showRevokeDialog(a);
    }

    public static void requestLogin(Activity a, final PrivacyCallback loginCallback) {
        final PrivacyManager privacyManager = PrivacyManager.getInstance();
        privacyManager.checkPrivacy(a, loginCallback);
    }

    public static String getDeviceId() {
        return ChannelManager.getChannelId(AppContext.getContext());
    }

}
