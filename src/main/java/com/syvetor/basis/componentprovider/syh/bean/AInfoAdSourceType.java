/*
 * Enumerates ad formats. Each pairs a numeric code (1 to 6 in declaration order) with a lowercase
 * name; the code is read through getType, while desc is a public field.
 */
package com.syvetor.basis.componentprovider.syh.bean;

/**
 * 描述：广告类型
 */
public enum AInfoAdSourceType {
    SPLASH(1, "splash"),
    REWARD_VIDEO(2, "reward_video"),
    FULL_VIDEO(3, "full_video"),
    FEED(4, "feed"),
    INTERACTION(5, "interaction"),
    BANNER(6, "banner");

    private final int type;
    public final String desc;

    AInfoAdSourceType(int type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    public int getType() {
        return type;
    }
}
