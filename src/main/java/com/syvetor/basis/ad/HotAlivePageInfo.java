/*
 * Describes one entry of HotAliveStack, which is either an ad (AdInfoBean plus the AdController
 * that showed it) or an activity identified by its class name. The two static factories each fill
 * exactly one of the two, and hasAdInfo/hasActivityName tell callers which kind they have. equals
 * decides which entries count as the same page, so it governs how HotAliveStack.removePage finds
 * its target.
 */
package com.syvetor.basis.ad;

import com.syvetor.basis.componentprovider.syh.AdController;
import com.syvetor.basis.componentprovider.syh.bean.AdInfoBean;
import com.syvetor.vipgift.StringDecryptor;

import java.lang.ref.WeakReference;
import java.util.Objects;

public class HotAlivePageInfo {
    public AdInfoBean adInfo;
    public String pageKey;
    public ActivityName activityName;
    public boolean pinned = false;
    public boolean expired = false;

    /**
     * Weak, so holding an entry does not keep the AdController alive; get() can return null once
     * the controller is collected.
     */
    public WeakReference<AdController> ownerRef;

    /**
     * Private so that entries come only from ofAdInfo or ofActivityName.
     */
    private HotAlivePageInfo() {
    }

    public static HotAlivePageInfo ofAdInfo(AdInfoBean adInfo, AdController owner) {
        HotAlivePageInfo info = new HotAlivePageInfo();
        info.adInfo = adInfo;
        info.ownerRef = new WeakReference<>(owner);
        return info;
    }

    public static HotAlivePageInfo ofActivityName(ActivityName activityName) {
        HotAlivePageInfo info = new HotAlivePageInfo();
        info.activityName = activityName;
        return info;
    }

    public boolean hasAdInfo() {
        return adInfo != null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        HotAlivePageInfo that = (HotAlivePageInfo) o;
        if (hasAdInfo() && that.hasAdInfo()) {
            return Objects.equals(this.adInfo, that.adInfo);
        } else if (hasActivityName() && that.hasActivityName()
                && Objects.equals(this.activityName.className, that.activityName.className)) {
            return true;
        }
        return Objects.equals(activityName, that.activityName) && Objects.equals(adInfo, that.adInfo);
    }

    @Override
    public int hashCode() {
        // Hashes both fields together; activityName uses the identity hash of ActivityName, since
        // that class defines no hashCode of its own.
        return Objects.hash(activityName, adInfo);
    }

    public boolean hasActivityName() {
        return this.activityName != null;
    }

    @Override
    public String toString() {
        if (hasAdInfo()) {
            return StringDecryptor.decrypt(
                    new byte[]{}
                    , new byte[]{}) + adInfo.getAdSlotId()
                    + StringDecryptor.decrypt(
                    new byte[]{}
                    , new byte[]{}) + adInfo.getAppId()
                    + StringDecryptor.decrypt(
                    new byte[]{}
                    , new byte[]{});
        }
        if (hasActivityName()) {
            return StringDecryptor.decrypt(
                    new byte[]{}
                    , new byte[]{})
                    + activityName.className + StringDecryptor.decrypt(
                    new byte[]{}
                    , new byte[]{});
        }
        return StringDecryptor.decrypt(
                new byte[]{}
                , new byte[]{}) + activityName +
                StringDecryptor.decrypt(
                        new byte[]{}
                        , new byte[]{}) + adInfo +
                '}';
    }

    /**
     * Carries only the class name, which is the value equals compares for activity entries.
     */
    public static class ActivityName {
        public String className;
    }

}
