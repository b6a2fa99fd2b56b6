// Stand-in for Umeng Share's UMAuthListener (not served here): the outcome of a sign-in or sign-out
// with a platform. The stand-in UMShareAPI answers with onCancel or onComplete of a sign-out only.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public interface UMAuthListener {

    void onStart(SHARE_MEDIA platform);

    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}
