/*
 * Wraps the Umeng social SDK for WeChat. loginWeixin asks UMShareAPI for the WeChat platform
 * profile and copies entries of the returned map into a WeixinLoginBean. logoutWeixin removes the
 * WeChat authorization held by the SDK. Each method registers an anonymous UMAuthListener, and its
 * complete, error and cancel callbacks become onSuccess, onError or onCancel on the caller's
 * WeixinLoginCallback. A null callback means results are dropped, and neither method keeps any
 * state between calls.
 */
package com.syvetor.account.login;

import android.app.Activity;

import com.syvetor.basis.componentprovider.account.weixin.WeixinLoginCallback;
import com.syvetor.basis.componentprovider.account.weixin.WeixinLoginBean;
import com.syvetor.vipgift.StringDecryptor;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 第三方平台：微信等相关登录类
 */
public class WeixinLogin {

    public static void loginWeixin(Activity activity, WeixinLoginCallback callback) {
        // The activity serves both as the Context used to obtain the SDK entry point and as the
        // screen that getPlatformInfo launches authorization from.
        UMShareAPI umShareAPI = UMShareAPI.get(activity);
        // getPlatformInfo completes with the user profile map, which onComplete reads field by
        // field.
        umShareAPI.getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            // The caller is not notified when authorization starts.
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}
                );
                StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}
                );
            }

            // A null callback skips building the bean entirely, so the map is read only when
            // someone will receive it.
            @Override
            public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {
                StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}
                );
                StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}
                );
                // 成功
                if (callback != null) {
                    // A new bean is created for each completion, so no result is shared between
                    // logins.
                    WeixinLoginBean weixinLoginBean = new WeixinLoginBean();
                    // Each field is looked up by a decrypted key; a key missing from the map
                    // leaves that field null rather than failing.
                    weixinLoginBean.openId =
                            map.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    weixinLoginBean.unionId =
                            map.get(StringDecryptor.decrypt(new byte[]{},
                                    new byte[]{}
                            ));
                    weixinLoginBean.nickname =
                            map.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    weixinLoginBean.sex =
                            map.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    weixinLoginBean.city =
                            map.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    weixinLoginBean.province =
                            map.get(StringDecryptor.decrypt(new byte[]{},
                                    new byte[]{}
                            ));
                    weixinLoginBean.country =
                            map.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    weixinLoginBean.headImgUrl =
                            map.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    weixinLoginBean.privilege =
                            map.get(StringDecryptor.decrypt(new byte[]{},
                                    new byte[]{}
                            ));
                    // language and accessToken are read the same way, and every field keeps the
                    // string value the SDK put in the map.
                    weixinLoginBean.language =
                            map.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    weixinLoginBean.accessToken =
                            map.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    // onSuccess fires once per completion, after all eleven fields have been
                    // assigned.
                    callback.onSuccess(weixinLoginBean);
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
                StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}
                );
                StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}
                );
                if (callback != null) {
                    // The message joins a decrypted string, the action code, a second decrypted
                    // string and the throwable's message, using an empty string when the throwable
                    // is null; with action 0 and message "x" it reads first + "0" + second + "x".
                    callback.onError(
                            StringDecryptor.decrypt(
                                    new byte[]{},
                                    new byte[]{}
                            )
                                    + action
                                    + StringDecryptor.decrypt(
                                    new byte[]{},
                                    new byte[]{}
                            )
                                    + (throwable != null ? throwable.getMessage() : "")
                    );
                }
            }

            // Cancel is forwarded without the platform or the action code.
            @Override
            public void onCancel(SHARE_MEDIA share_media, int action) {
                StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}
                );
                StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}
                );
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
    }

    /**
     * Logout only clears the stored authorization and never requests the profile, so its success
     * carries no bean.
     */
    public static void logoutWeixin(Activity activity, WeixinLoginCallback callback) {
        UMShareAPI umShareAPI = UMShareAPI.get(activity);
        umShareAPI.deleteOauth(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            // Start is ignored on logout as well.
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // Callers must accept a null argument to onSuccess, because this path never builds
                // a bean.
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                // The throwable and the action code are dropped here, and the caller gets only one
                // fixed decrypted message.
                if (callback != null) {
                    callback.onError(StringDecryptor.decrypt(
                            new byte[]{},
                            new byte[]{}
                    ));
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                // A user cancel during logout is forwarded unchanged.
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
    }

}
