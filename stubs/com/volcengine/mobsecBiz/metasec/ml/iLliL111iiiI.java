// Stand-in for an obfuscated class of the Volcengine security SDK (metasec, bundled with Pangle), its
// per-app handle, which is not in the project; only the app's decompiled SDK file
// com/bytedance/sdk/openadsdk/do_/do_/do_.java calls it. There is no security service here: the two
// setters do nothing and request signing (LLILi11Iili1) adds no headers: it gives an empty map.
package com.volcengine.mobsecBiz.metasec.ml;

import java.util.HashMap;
import java.util.Map;

public class iLliL111iiiI {

    iLliL111iiiI() {
    }

    public void iLliL111iiiI(String value) {
    }

    public void llL11LiiIiI(String value) {
    }

    public Map<String, String> LLILi11Iili1(String url, byte[] body) {
        return new HashMap<>();
    }
}
