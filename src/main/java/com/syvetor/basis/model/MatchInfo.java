/*
 * Holds one experiment match result; the JSONField names fix fastjson's mapping for isMatch, owner
 * and testName. toString builds a labelled line from them.
 */
package com.syvetor.basis.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.syvetor.vipgift.StringDecryptor;

/**
 * 实验 MatchInfo 数据实体
 */
public class MatchInfo {

    @JSONField(name = "isMatch")
    public int isMatch;
    @JSONField(name = "owner")
    public String owner;
    @JSONField(name = "testName")
    public String testName;

    @Override
    public String toString() {
        return StringDecryptor.decrypt(new byte[]{},
                new byte[]{}) + isMatch
                + StringDecryptor.decrypt(new byte[]{},
                new byte[]{}) + owner + "'"
                + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + testName + "'}";
    }
}
