// Stand-in for an obfuscated internal of the Pangle (CSJ) ad SDK (a settings object), which is not in
// the project; only the app's decompiled SDK file com/bytedance/sdk/openadsdk/do_/do_/do_.java calls
// it. td_2.vs() never gives one here; its switches are all off.
package com.bytedance.sdk.openadsdk.j.bh.p;

public class o {

    public boolean p() {
        return false;
    }

    public boolean o() {
        return false;
    }

    public boolean x() {
        return false;
    }

    public boolean bh() {
        return false;
    }

    public boolean gu() {
        return false;
    }
}
