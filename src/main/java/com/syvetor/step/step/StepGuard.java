/*
 * Returns true only when AdSettings says no ad should be shown and at least one of three channel
 * conditions holds, each checked against the shared AppContext. Each branch asks AdSettings again
 * instead of reusing an earlier answer.
 */
package com.syvetor.step.step;

import com.syvetor.basis.constants.AppConstants;
import com.syvetor.basis.utils.AdSettings;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.channel.ChannelChecker;
import com.syvetor.vipgift.StringDecryptor;

public class StepGuard {
    // 渠道条件满足且不展示广告时受限
    public static boolean isRestricted() {
        if (ChannelChecker.isInAnyGroup(AppContext.getContext())
                && !AdSettings.getInstance().shouldShowAd()) {
            return true;
        }
        if (ChannelChecker.isGroupSix(AppContext.getContext())
                && !AdSettings.getInstance().shouldShowAd()) {
            return true;
        }
        // This third case also needs AppConstants.DB_VERSION_KEY to equal a decrypted constant;
        // because && short-circuits, the channel and ad lookups run only when that string
        // comparison succeeds.
        return AppConstants.DB_VERSION_KEY.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                && ChannelChecker.isInGroupTwo(AppContext.getContext())
                && !AdSettings.getInstance().shouldShowAd();
    }
}
