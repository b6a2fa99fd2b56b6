// Stand-in for Walle's channel reader (com.meituan.android.walle, not served here), under the name the
// app's ChannelUtils calls it by. Walle reads the channel from the APK's signing block; the app here
// runs from no signed APK, so, like Walle's reader on an APK without a channel, it finds none (null).
package com.syvetor.basis.channel;

import com.meituan.android.walle.ChannelInfo;

import java.io.File;
import java.util.Map;

public final class ChannelReader {

    private ChannelReader() {
    }

    /** The channel written into the APK at apkFile, or null when it has none. */
    public static ChannelInfo get(File apkFile) {
        return null;
    }

    /** All key-value pairs written into the APK at apkFile, or null when it has none. */
    public static Map<String, String> getMap(File apkFile) {
        return null;
    }
}
