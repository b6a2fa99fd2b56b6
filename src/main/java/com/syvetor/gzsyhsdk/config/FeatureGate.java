/*
 * Answers two on/off feature switches by reading the custom-arguments JSON from the shared config
 * store, taking a string under a decrypted key and passing it to the flag parser. Each answer is
 * computed once and kept in a static field, so later changes to the stored config are not seen for
 * the rest of the process.
 */
package com.syvetor.gzsyhsdk.config;

import com.syvetor.basis.ad.ConfigStore;
import com.syvetor.basis.common.FlagParser;
import com.syvetor.vipgift.StringDecryptor;

import org.json.JSONObject;

public class FeatureGate {
    /**
     * Null means not yet computed; after the first call it holds the final answer, true or false.
     */
    private static Boolean primaryCache = null;
    private static Boolean secondaryCache = null;

    public static boolean isPrimaryEnabled() {
        if (primaryCache != null) {
            return primaryCache;
        }
        String customJsonStr = ConfigStore.getInstance().getCustomArgsMap();
        if (customJsonStr != null) {
            try {
                JSONObject customJsonObject = new JSONObject(customJsonStr);
                // optString returns the decrypted fallback when the key is absent, so a missing
                // key still goes through the same flag check.
                String switchValue = customJsonObject.optString(StringDecryptor.decrypt(new byte[]{},new byte[]{}),
                        StringDecryptor.decrypt(new byte[]{},new byte[]{}));
                if (FlagParser.isEnabled(switchValue)) {
                    primaryCache = true;
                    return true;
                }
            } catch (Exception e) {}
        }
        // Reached when the config string is null, the JSON fails to parse, or the flag is off; all
        // three cases are cached as false.
        primaryCache = false;
        return false;
    }

    public static boolean isSecondaryEnabled() {
        if (secondaryCache != null) {
            return secondaryCache;
        }
        String customJsonStr = ConfigStore.getInstance().getCustomArgsMap();
        if (customJsonStr != null) {
            try {

                JSONObject customJsonObject = new JSONObject(customJsonStr);
                String switchValue = customJsonObject.optString(StringDecryptor.decrypt(new byte[]{},new byte[]{}),
                        StringDecryptor.decrypt(new byte[]{},new byte[]{}));

                if (FlagParser.isEnabled(switchValue)) {
                    secondaryCache = true;
                    return true;
                }
            } catch (Exception e) {
            }
        }
        secondaryCache = false;
        return false;
    }
}
