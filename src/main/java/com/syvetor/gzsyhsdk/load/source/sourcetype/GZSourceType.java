/*
 * Two ad sources, each with a lowercase key from getName(); for example, TO_BID gives "tobid".
 */
package com.syvetor.gzsyhsdk.load.source.sourcetype;

/**
 * 描述：广告源（GroMore 聚合、ToBid 聚合）
 */
public enum GZSourceType {
    GRO_MORE("gromore"),
    TO_BID("tobid");

    private final String name;

    GZSourceType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
