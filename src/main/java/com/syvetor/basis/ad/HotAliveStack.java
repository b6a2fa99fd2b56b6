/*
 * Keeps one process-wide stack of pages that are currently on screen, both full-screen ads and
 * activities, with the most recently pushed page on top. pushPage filters what is kept;
 * removePageByName, removePageByPositionId and removePage take entries out; reportCurrentPage
 * sends the top entry to StatisticsReporter. Every change calls logStack. Callers share the one
 * list returned by getPageStack.
 */
package com.syvetor.basis.ad;

import android.text.TextUtils;

import com.blankj.utilcode.util.UtilsTransActivity;
import com.syvetor.basis.componentprovider.syh.bean.AInfoAdSourceType;
import com.syvetor.basis.componentprovider.syh.bean.AdInfoBean;
import com.syvetor.basis.statistics.StatisticsReporter;
import com.syvetor.basis.utils.AdSettings;
import com.syvetor.basis.utils.DebugSwitch;
import com.syvetor.vipgift.StringDecryptor;

import java.util.LinkedList;

public class HotAliveStack {
    private final static String TAG = StringDecryptor.decrypt(
            new byte[]{}
            , new byte[]{});

    /**
     * The head of the LinkedList is the top: push, pop and peek all act on the head, and iteration
     * runs from the top down.
     */
    private final LinkedList<HotAlivePageInfo> pageStack;

    /**
     * The holder class creates the instance when getInstance is first called.
     */
    public static HotAliveStack getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Returns the most recently pushed entry, or null when the stack is empty.
     */
    public HotAlivePageInfo getTopPage() {
        if (pageStack.isEmpty()) return null;
        return pageStack.peek();
    }

    /**
     * Does nothing unless the AdSettings switch is on. An ad on top is reported with its slot id,
     * app id and pageKey, and an activity on top with its class name and pageKey. Each report also
     * requires isFlagBitOn.
     */
    public void reportCurrentPage() {
        if (!AdSettings.getInstance().isSwitchOn()) return;
        String tag = StringDecryptor.decrypt(
                new byte[]{}
                , new byte[]{});
        HotAlivePageInfo pageInfo = getTopPage();
        if (pageInfo == null) return;
        if (pageInfo.hasAdInfo()) {
            AdInfoBean adInfo = pageInfo.adInfo;
            if (adInfo != null && AdSettings.getInstance().isFlagBitOn()) {
                StatisticsReporter.trackAdPage(
                        adInfo.getAdSlotId()
                        , adInfo.getAppId()
                        , pageInfo.pageKey
                );
            }
        } else if (pageInfo.hasActivityName()) {
            HotAlivePageInfo.ActivityName activityName = pageInfo.activityName;
            if (activityName != null && AdSettings.getInstance().isFlagBitOn()) {
                StatisticsReporter.trackActivityPage(activityName.className, pageInfo.pageKey);
            }
        }
    }

    /**
     * Removes only the topmost entry whose activity class name equals the argument; ad entries are
     * never matched here.
     */
    public void removePageByName(String className) {
        if (className == null || className.isEmpty()) return;
        if (pageStack.isEmpty()) return;
        for (HotAlivePageInfo page : pageStack) {
            if (page == null) continue;
            if (page.activityName != null && !TextUtils.isEmpty(page.activityName.className)) {
                if (page.activityName.className.equals(className)) {
                    getInstance().removePage(page);
                    logStack();
                    // Returning right after the removal keeps the for-each iterator from advancing
                    // over a changed list, which would throw ConcurrentModificationException.
                    return;
                }
            }
        }
    }

    /**
     * The empty check matters because LinkedList.pop throws NoSuchElementException on an empty
     * list.
     */
    public void popPage() {
        if (pageStack.isEmpty()) return;
        pageStack.pop();
        logStack();
    }

    /**
     * Ad info is checked first, so an entry with both fields is handled as an ad. Ads of any
     * source type other than the four listed are dropped without being pushed.
     */
    public void pushPage(HotAlivePageInfo pageInfo) {
        if (pageInfo.hasAdInfo()) {
            AdInfoBean adInfo = pageInfo.adInfo;
            if (adInfo == null) return;
            AInfoAdSourceType sourceType = adInfo.getSourceType();
            // only full-screen ad types are kept; an older entry for the same slot is replaced
            if (sourceType == AInfoAdSourceType.REWARD_VIDEO
                    || sourceType == AInfoAdSourceType.FULL_VIDEO
                    || sourceType == AInfoAdSourceType.INTERACTION
                    || sourceType == AInfoAdSourceType.SPLASH
            ) {
                // The old entry must be removed before pushing. Otherwise the new entry would
                // already be on top and would be the first match removed. Example: with slot A
                // already in the stack, pushing another slot A entry leaves one A entry, on top.
                removePageByPositionId(adInfo.getAdSlotId());
                pageStack.push(pageInfo);
                logStack();
            }
        } else if (pageInfo.hasActivityName()) {
            if (pageInfo.activityName == null) return;
            String tag = StringDecryptor.decrypt(
                    new byte[]{}
                    , new byte[]{}) + UtilsTransActivity.class.getCanonicalName();
            // Pages of UtilsTransActivity are never pushed.
            if (UtilsTransActivity.class.getCanonicalName().equals(pageInfo.activityName.className)) {
                StringDecryptor.decrypt(
                        new byte[]{}, new byte[]{});
                return;
            }
            // Class names that contain the decrypted substring are also skipped.
            if (pageInfo.activityName.className.contains(StringDecryptor.decrypt(
                    new byte[]{}
                    , new byte[]{}))) {
                StringDecryptor.decrypt(
                        new byte[]{}, new byte[]{});
                return;
            }
            pageStack.push(pageInfo);
            logStack();
        }

    }

    public void logStack() {
        // Only does work in debug builds; it builds text for the whole stack and its top entry,
        // choosing by the kind of the top entry.
        if (DebugSwitch.isDebug()) {
            HotAlivePageInfo pageInfo = getTopPage();
            if (pageInfo == null) return;
            if (pageInfo.hasAdInfo() && pageInfo.adInfo != null) {
                String stackText = StringDecryptor.decrypt(
                        new byte[]{}, new byte[]{}) + pageStack.toString();
                String topText = StringDecryptor.decrypt(
                        new byte[]{}, new byte[]{}) + pageInfo;
            } else if (pageInfo.hasActivityName() && pageInfo.activityName != null) {
                String stackText = StringDecryptor.decrypt(
                        new byte[]{}, new byte[]{}) + pageStack.toString();
                String topText = StringDecryptor.decrypt(
                        new byte[]{}, new byte[]{}) + pageInfo;
            }
        }
    }

    /**
     * Same top-down, first-match removal as removePageByName, but matched on the ad slot id;
     * entries without ad info or a slot id are skipped.
     */
    public void removePageByPositionId(String positionId) {
        if (positionId == null || positionId.isEmpty()) return;
        if (pageStack.isEmpty()) return;
        for (HotAlivePageInfo page : pageStack) {
            if (page == null) continue;
            if (page.adInfo == null) continue;
            if (page.adInfo.getAdSlotId() == null) continue;
            if (positionId.equals(page.adInfo.getAdSlotId())) {
                getInstance().removePage(page);
                logStack();
                return;
            }
        }
    }

    /**
     * Returns the live list, not a copy, so changes made by a caller alter the shared stack.
     */
    public LinkedList<HotAlivePageInfo> getPageStack() {
        return pageStack;
    }

    public void removePage(HotAlivePageInfo pageInfo) {
        if (pageStack.isEmpty()) return;
        // LinkedList.remove(Object) uses HotAlivePageInfo.equals. So it removes the first equal
        // entry, for example an activity entry with the same className even if it is a different
        // object.
        pageStack.remove(pageInfo);
        logStack();
    }

    private HotAliveStack() {
        pageStack = new LinkedList<>();
    }

    private static class SingletonHolder {
        private static final HotAliveStack instance = new HotAliveStack();
    }

}
