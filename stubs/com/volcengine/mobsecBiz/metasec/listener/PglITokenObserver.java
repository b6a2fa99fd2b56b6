// Stand-in for the Volcengine security SDK (metasec, bundled with Pangle)'s PglITokenObserver, which is
// not in the project; the app's decompiled SDK file com/bytedance/sdk/openadsdk/do_/do_/do_.java
// implements it. No security token is made here, so the stand-in never calls it.
package com.volcengine.mobsecBiz.metasec.listener;

public interface PglITokenObserver {

    void onTokenLoaded(String token);
}
