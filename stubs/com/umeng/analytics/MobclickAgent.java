// Stand-in for Umeng's MobclickAgent (com.umeng.umsdk:common, not served here): analytics settings.
// It accepts the calls and does nothing; nothing is collected or sent.
package com.umeng.analytics;

public class MobclickAgent {

    public enum PageMode {
        AUTO
    }

    public static void setPageCollectionMode(PageMode mode) {
    }
}
