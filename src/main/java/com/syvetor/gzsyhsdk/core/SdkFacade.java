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

    public static void showRevokeDialog(Activity activity) {
        PrivacyManager.getInstance().showRevokeDialog(activity);
    }

    public static void checkPrivacy(Activity activity, final PrivacyCallback callback) {
        PrivacyManager.getInstance().checkPrivacy(activity, callback);
    }

    public static String getPackageChannelId() {
        return ChannelManager.getChannelId(AppContext.getContext());
    }

}
