// Stand-in for an obfuscated internal of the Pangle (CSJ) ad SDK (where it stores the security token),
// which is not in the project; only the app's decompiled SDK file
// com/bytedance/sdk/openadsdk/do_/do_/do_.java calls it. ih() stores a token in memory, dh() gives it
// back (empty until one is stored).
package com.bytedance.sdk.openadsdk.core.p;

public class o {

    private static final o instance = new o();

    private volatile String token = "";

    public static o do__4() {
        return instance;
    }

    public void ih(String token) {
        this.token = token == null ? "" : token;
    }

    public String dh() {
        return token;
    }
}
