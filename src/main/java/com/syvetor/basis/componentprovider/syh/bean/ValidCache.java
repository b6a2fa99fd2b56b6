/*
 * Cached ad entry with code, price, source and timestamp, ordered by descending price.
 */
package com.syvetor.basis.componentprovider.syh.bean;

/**
 * 描述：某个广告位上已加载、可直接展示的广告缓存
 */
public class ValidCache implements Comparable<ValidCache> {
    public String adCode;
    public double price;
    public String sourceName;
    public long timestamp;

    @Override
    public int compareTo(ValidCache other) {
        // Arguments are swapped so a sort puts 5.0 before 3.0.
        return Double.compare(other.price, price);
    }
}
