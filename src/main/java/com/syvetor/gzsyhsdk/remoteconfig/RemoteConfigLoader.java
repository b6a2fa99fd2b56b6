/*
 * Decides whether a feature is enabled and reports the answer through the ResultCallback. onLoaded
 * first calls the Syh service's checkEnabled, and when that answers it waits in waitForConfig for
 * the shared static cachedFlag. If cachedFlag is true the answer is true. Otherwise, in a debug
 * build, a channel ID that matches a fixed decoded string gives false, and in every other case the
 * answer is configBean.enabled. cachedFlag is filled from AdPreloader storage by readCachedFlag or
 * waitForConfig.
 */
package com.syvetor.gzsyhsdk.remoteconfig;

import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.callback.Callback;
import com.syvetor.basis.utils.AdPreloader;
import com.syvetor.basis.utils.AdSettings;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.DebugSwitch;
import com.syvetor.basis.utils.channel.ChannelManager;
import com.syvetor.gzsyhsdk.activate.ConfigBean;
import com.syvetor.gzsyhsdk.activate.ConfigLoadListener;
import com.syvetor.vipgift.StringDecryptor;

public class RemoteConfigLoader implements ConfigLoadListener {

    /**
     * Three states, shared by all instances: null means not known yet, while true and false come
     * from storage.
     */
    public static Boolean cachedFlag;

    /**
     * cachedFlag is only overwritten when the key exists, so with no stored key the earlier value
     * comes back, and that can be null.
     */
    public static Boolean readCachedFlag() {
        AdPreloader adPreloader = AdPreloader.getInstance(AppContext.getContext());
        if (adPreloader.contains(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
            cachedFlag = adPreloader.getBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), false);
        }
        return cachedFlag;
    }

    @Override
    public void onLoaded(ConfigBean configBean, final ResultCallback resultCallback) {
        // Everything after this runs inside the callback, so waiting and answering happen only
        // after checkEnabled responds.
        ComponentManager.Companion.getInstance().getSyhService().checkEnabled(new Callback<Boolean>() {
            @Override
            public void onResult(Boolean aBoolean) {
                // This can block the thread that delivers the callback for about one second while
                // cachedFlag is null.
                waitForConfig();
                Boolean localFlag = cachedFlag;
                // A null flag and a false flag both take the else branch.
                if (localFlag != null && localFlag == true) {
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    String text = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    resultCallback.onResult(true);
                } else {
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    String text = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + configBean.enabled;
                    if (DebugSwitch.isDebug()) {
                        String channelId = ChannelManager.getChannelId(AppContext.getContext());
                        String decrypt = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                        // The equals call is made on the decoded string, so a null channel ID does
                        // not match and does not throw.
                        if (decrypt.equals(channelId)) {
                            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                            resultCallback.onResult(false);
                            return;
                        }
                    }
                    resultCallback.onResult(configBean.enabled);
                }
            }
        });
    }

    /**
     * If the extra flag is off, it only waits for another thread to set cachedFlag and never reads
     * storage, so cachedFlag can still be null afterwards. If the flag is on, it reads storage
     * once with a default of false, so cachedFlag is not null after that.
     */
    public void waitForConfig() {
        boolean localFlagOn = AdSettings.getInstance().isExtraFlagOn();
        if (!localFlagOn) {
            // Poll up to 20 times, 50 ms apart, until the flag has been set
            for (int i = 0; cachedFlag == null && i < 20; i++) {
                try {
                    String text = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    String text1 = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + i;
                    // An interrupted sleep only moves on to the next pass, while any other
                    // Throwable is thrown again.
                    Thread.sleep(50);
                } catch (InterruptedException ignored) {
                } catch (Throwable t) {
                    throw t;
                }
            }
            return;
        }
        if (cachedFlag == null) {
            // A missing key gives false, so the answer depends on configBean.enabled and is never
            // left unknown.
            cachedFlag = AdPreloader.getInstance(AppContext.getContext()).getBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), false);
        }
        String text = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String decrypt = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }
}
