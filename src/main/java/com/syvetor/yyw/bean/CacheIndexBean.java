/*
 * Pairs a cache date with a HashSet of cache index positions, so each index appears once; fastjson
 * maps both fields to JSON keys of the same names.
 */
package com.syvetor.yyw.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.HashSet;

public class CacheIndexBean {

    /**
     * 缓存的日期，
     */
    @JSONField(name = "cacheDate")
    public long cacheDate;

    /**
     * 缓存的索引位置
     */
    @JSONField(name = "cacheIndexSet")
    public HashSet<Integer> cacheIndexSet;

}
