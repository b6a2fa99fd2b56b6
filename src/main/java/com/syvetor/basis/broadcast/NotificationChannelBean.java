/*
 * Holds a notification channel's id and display name as an immutable pair, with value equality
 * over both fields, so two beans naming the same channel compare equal and hash alike; either
 * field may be null.
 */
package com.syvetor.basis.broadcast;

public class NotificationChannelBean {

    public final String channelId;
    public final String channelName;

    public NotificationChannelBean(String pushChannelId,  String pushChannelName) {
        this.channelId = pushChannelId;
        this.channelName = pushChannelName;
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NotificationChannelBean)) {
            return false;
        }

        NotificationChannelBean other = (NotificationChannelBean) obj;
        if (channelId != null ? !channelId.equals(other.channelId) : other.channelId != null) {
            return false;
        }
        return channelName != null ? channelName.equals(other.channelName) : other.channelName == null;
    }

    @Override
    public int hashCode() {
        // A null field hashes as 0, so a bean with both fields null hashes to 0.
        int result = channelId != null ? channelId.hashCode() : 0;
        result = 31 * result + (channelName != null ? channelName.hashCode() : 0);
        return result;
    }
}
