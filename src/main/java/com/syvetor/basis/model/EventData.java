/*
 * Pairs an event name with a value and renders them two ways: joined by a decoded separator, or in
 * a labelled toString form ending in "'}". The static key strings are decoded once, when the class
 * loads.
 */
package com.syvetor.basis.model;

import com.syvetor.vipgift.StringDecryptor;

/**
 * 埋点信息数据实体
 */
public class EventData {

    public String event;
    public String value;

    /**
     * These are public and not final, so any caller can reassign them at runtime.
     */
    public static String eventKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static String otherKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static String customKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static String yywKey = StringDecryptor.decrypt(new byte[]{},
            new byte[]{});
    public static String valueKey = StringDecryptor.decrypt(new byte[]{},
            new byte[]{});

    public EventData(String event, String value) {
        this.event = event;
        this.value = value;
    }

    /**
     * A null event or value is rendered as the text "null" by string concatenation.
     */
    public String joinEventAndValue() {
        return event + StringDecryptor.decrypt(new byte[]{},
                new byte[]{}) + value;
    }

    @Override
    public String toString() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + event + "'"
                + StringDecryptor.decrypt(new byte[]{},
                new byte[]{}) + value + "'}";
    }
}
