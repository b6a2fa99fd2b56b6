/*
 * Builds debug-only reports about SDK configuration, Android ID handling, the initialization
 * result and activation checks. Each static method first checks DebugSwitch.isDebug() and, when it
 * is false, returns before any decrypt call or SDK state lookup.
 */
package com.syvetor.gzsyhsdk.report;

import android.text.TextUtils;

import com.syvetor.basis.utils.DebugSwitch;
import com.syvetor.gzsyhsdk.activate.PrejudgeNatureInfo;
import com.syvetor.gzsyhsdk.activate.PrivacyManager;
import com.syvetor.gzsyhsdk.core.GZSyhManager;
import com.syvetor.gzsyhsdk.core.SdkConfig;
import com.syvetor.vipgift.StringDecryptor;

/**
 * Debug-only reports; every method returns at once unless debug mode is on.
 */
public class ReportHelper {

    public static void reportParams(SdkConfig params) {
        if (!DebugSwitch.isDebug())
            return;
    }

    public static void reportAndroidIdState(boolean disableAndroidId) {
        if (!DebugSwitch.isDebug())
            return;
        // Because of short-circuiting, isAgreed() is consulted only when disableAndroidId is
        // false. For example, false with no consent takes this branch, while disableAndroidId true
        // goes to the else branch whatever the consent.
        if (!disableAndroidId && !PrivacyManager.getInstance().isAgreed()) {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        } else {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
    }

    public static void reportResult(boolean isSuccess) {
        if (!DebugSwitch.isDebug())
            return;
        String decrypt;
        if (isSuccess) {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            // Only the success path reads the GZSyhManager singleton, appending its init info to
            // the text.
            decrypt = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + GZSyhManager.Companion.getInstance().getInitInfo();
        } else {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            decrypt = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
    }

    public static void reportActivation(PrejudgeNatureInfo info, String blackPkg) {
        if (!DebugSwitch.isDebug())
            return;
        // TextUtils.isEmpty is true for both null and an empty string, so either skips the
        // blackPkg text.
        if (!TextUtils.isEmpty(blackPkg)) {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String blackPkgTips = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            blackPkgTips = blackPkgTips + blackPkg;
        }
        if (info != null) {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String infoStr = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            // Joins info.message and info.code with a decrypted separator; Java concatenation
            // renders a null message as the text null.
            infoStr = infoStr + info.message + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + info.code;
        }
    }

}
