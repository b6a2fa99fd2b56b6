/*
 * Holds the ad configuration as parsed by fastjson: a list of per-position entries, each tying a
 * position id to its ad source, user group and numeric flags, with JSONField names matching the
 * response keys.
 */
package com.syvetor.gzsyhsdk.ad.config;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class AdConfig {
    /**
     * Null when the response lacks this key; AdConfigManager rejects a reply whose list is null or
     * empty.
     */
    @JSONField(name = "adConfigs")
    public List<AdPosConfig> adConfigs;

    public static class AdPosConfig {
        @JSONField(name = "adSource")
        public String adSource;
        @JSONField(name="adposId")
        public String adposId;
        @JSONField(name = "adposName")
        public String adposName;
        @JSONField(name="adSourceType")
        public int adSourceType;
        @JSONField(name="csjAdposId")
        public String csjAdposId;
        @JSONField(name = "csjAdposName")
        public String csjAdposName;
        /**
         * Passed to PhoneIdChecker.matchesCheckDigit during position lookup; an entry whose group
         * fails that check is skipped.
         */
        @JSONField(name = "userGroup")
        public String userGroup;
        @JSONField(name = "useSharedPool")
        public int useSharedPool;
        @JSONField(name = "loadWhenShow")
        public int loadWhenShow;
        @JSONField(name="prdid")
        public String prdid;
    }

}
