/*
 * Keeps the latest push payload in one shared instance and broadcasts it on the default EventBus
 * as a PushEvent. takePushInfo hands the stored payload to a reader and resets it, so each payload
 * is read once. Before any post it returns null.
 */
package com.syvetor.basis.ad;

import com.syvetor.basis.message.Message2;
import com.syvetor.vipgift.StringDecryptor;

import org.greenrobot.eventbus.EventBus;

public class PushInfoHolder {

    /**
     * Wraps the payload for EventBus subscribers, passing -1 and the payload to Message2.
     */
    public static class PushEvent extends Message2<String> {

        public PushEvent(String data) {
            super(-1, data);
        }
    }


    private String pushInfo;

    public static PushInfoHolder getInstance() {
        return SingletonHolder.instance;
    }

    public void postPushInfo(String aPushInfo) {
        // The value is stored before posting, so a subscriber that calls takePushInfo while
        // handling the event finds the new payload.
        pushInfo = aPushInfo;
        String tag = StringDecryptor.decrypt(
                new byte[]{}
                , new byte[]{});
        String message = StringDecryptor.decrypt(
                new byte[]{}, new byte[]{}) + aPushInfo;
        EventBus.getDefault().post(new PushEvent(aPushInfo));
    }

    // returns the stored push info once and clears it
    public String takePushInfo() {
        String tmpInfo = pushInfo;
        String tag = StringDecryptor.decrypt(
                new byte[]{}
                , new byte[]{});
        String message = StringDecryptor.decrypt(
                new byte[]{}, new byte[]{}) + tmpInfo;
        // After the reset, a repeat call returns the reset value, not the earlier payload.
        pushInfo = "";
        return tmpInfo;
    }

    private PushInfoHolder() {

    }

    private static final class SingletonHolder {
        private static final PushInfoHolder instance = new PushInfoHolder();
    }

}
