/*
 * Lists seven ad formats, each with a numeric code, a lowercase key and a display label. The codes
 * run 1 to 7 in declaration order. getName() returns the key, for example "reward_video" for
 * REWARD, which differs from the enum's own name().
 */
package com.syvetor.gzsyhsdk.load.atype;

/**
 * 描述：广告样式（开屏、激励视频、全屏视频、信息流、插屏、横幅、Draw 视频）
 */
public enum AType {
    SPLASH(1, "splash", "开屏"),
    REWARD(2, "reward_video", "激励视频"),
    FULL_VIDEO(3, "full_video", "全屏视频"),
    INFO_FLOW(4, "feed", "信息流"),
    INTERSTITIAL(5, "interaction", "插屏"),
    BANNER(6, "banner", "横幅"),
    DRAW_VIDEO(7, "draw_video", "Draw视频");

    private final int type;
    private final String name;
    private final String desc;

    AType(int type, String name, String desc) {
        this.type = type;
        this.name = name;
        this.desc = desc;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }
}
