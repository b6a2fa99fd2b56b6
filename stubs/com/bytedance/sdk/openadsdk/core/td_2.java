// Stand-in for an obfuscated internal of the Pangle (CSJ) ad SDK (its settings holder), which is not in
// the project; only the app's decompiled SDK file com/bytedance/sdk/openadsdk/do_/do_/do_.java calls it.
// No settings were ever fetched here: the channel is empty, there is no settings object, and the
// switches z(), s(), r() and x() stand for are all off.
package com.bytedance.sdk.openadsdk.core;

public class td_2 {

    private static final td_2 instance = new td_2();

    public static td_2 td() {
        return instance;
    }

    public String z() {
        return "";
    }

    public com.bytedance.sdk.openadsdk.j.bh.p.o vs() {
        return null;
    }

    public boolean s() {
        return false;
    }

    public boolean r() {
        return false;
    }

    public boolean x() {
        return false;
    }
}
