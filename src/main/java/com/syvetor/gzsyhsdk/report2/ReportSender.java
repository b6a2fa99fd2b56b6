/*
 * Builds a report URL and opens it through UrlLauncher with a fixed second argument. The URL joins
 * the server base URL, chosen by the debug switch, with the DB version key and the package channel
 * id, separated by decoded segments. Both methods assemble the URL in the same order.
 */
package com.syvetor.gzsyhsdk.report2;

import android.content.Context;

import com.syvetor.basis.constants.AppConstants;
import com.syvetor.basis.net.ServerHost;
import com.syvetor.basis.utils.DebugSwitch;
import com.syvetor.basis.utils.UrlLauncher;
import com.syvetor.gzsyhsdk.core.SdkFacade;
import com.syvetor.vipgift.StringDecryptor;

public class ReportSender {

    public static void sendReport(final Context context) {
        String channelId = SdkFacade.getPackageChannelId();
        // The channel id is always appended last, so an empty id leaves the URL ending in the
        // preceding segment.
        String url = ServerHost.getBaseUrl(DebugSwitch.isDebug()) + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + AppConstants.DB_VERSION_KEY
                + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + channelId;
        UrlLauncher.open(url, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    public static void sendStats(Context context) {
        String channelId = SdkFacade.getPackageChannelId();
        String url = ServerHost.getBaseUrl(DebugSwitch.isDebug()) + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + AppConstants.DB_VERSION_KEY
                + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + channelId;
        UrlLauncher.open(url, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }
}
