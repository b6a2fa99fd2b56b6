// Stand-in for an obfuscated class of the Volcengine security SDK (metasec, bundled with Pangle), its
// entry point, which is not in the project; only the app's decompiled SDK file
// com/bytedance/sdk/openadsdk/do_/do_/do_.java calls it. Starting succeeds and does nothing (there is no
// security service here); LLILi11Iili1(appId) gives the per-app handle (iLliL111iiiI).
package com.volcengine.mobsecBiz.metasec.ml;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class LIII1IiIi_2 {

    private static final Map<String, iLliL111iiiI> handles = new HashMap<>();

    public static void iLliL111iiiI(Context context, LLILi11Iili1 config) {
    }

    public static void LIII1IiIi(String value) {
    }

    public static synchronized iLliL111iiiI LLILi11Iili1(String appId) {
        return handles.computeIfAbsent(appId, id -> new iLliL111iiiI());
    }
}
