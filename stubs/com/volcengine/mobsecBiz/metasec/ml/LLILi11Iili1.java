// Stand-in for an obfuscated class of the Volcengine security SDK (metasec, bundled with Pangle): its
// start configuration and the builder for it (LLILi11Iili1_2), which are not in the project; only the
// app's decompiled SDK file com/bytedance/sdk/openadsdk/do_/do_/do_.java calls them. The builder takes
// what it is given and keeps none of it, since nothing here would read it.
package com.volcengine.mobsecBiz.metasec.ml;

import com.volcengine.mobsecBiz.metasec.listener.PglITokenObserver;

public class LLILi11Iili1 {

    private LLILi11Iili1() {
    }

    public static class LLILi11Iili1_2 {

        public LLILi11Iili1_2(String first, String channel, String third, int code) {
        }

        public LLILi11Iili1_2 llL11LiiIiI(PglITokenObserver observer) {
            return this;
        }

        public LLILi11Iili1_2 IIilLIL(String first, String second) {
            return this;
        }

        public LLILi11Iili1_2 IiIIi1IilI(String value) {
            return this;
        }

        public LLILi11Iili1_2 ILllILII(String value) {
            return this;
        }

        public LLILi11Iili1_2 LiLliL(int value) {
            return this;
        }

        public LLILi11Iili1 IilLL() {
            return new LLILi11Iili1();
        }
    }
}
