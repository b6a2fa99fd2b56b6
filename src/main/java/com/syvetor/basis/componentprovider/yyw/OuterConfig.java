/*
 * Config that fastjson reads, whose enable key lists user groups. isInGroup reports whether any
 * group's userGroups string passes PhoneIdChecker.matchesCheckDigit.
 */
package com.syvetor.basis.componentprovider.yyw;

import com.alibaba.fastjson.annotation.JSONField;
import com.syvetor.basis.idcheck.PhoneIdChecker;

import java.util.List;

public class OuterConfig {


    /**
     * 是否有匹配的用户组
     */
    public static boolean isInGroup(OuterConfig config) {
        // A null config throws NullPointerException here, because this access sits outside the
        // try.
        return findEnabledGroup(config.groups) != null;
    }

    private static <T extends UserGroupConfig> T findEnabledGroup(List<T> groups) {
        // Returns the first match in list order. A null list, no match, or any thrown Exception
        // all yield null.
        try {
            if (groups != null) {
                for (T groupConfig : groups) {
                    if (PhoneIdChecker.matchesCheckDigit(groupConfig.userGroups)) {
                        return groupConfig;
                    }
                }
            }
        } catch (Exception e) {
            //防止异常
        }
        return null;
    }


    public static class UserGroupConfig {
        /**
         * 用户组
         */
        @JSONField(name = "userGroups")
        public String userGroups;

    }

    @JSONField(name = "enable")
    public List<UserGroupConfig> groups;
}
