/*
 * Runs Alipay authorization login in two stages. First, LoginApi.queryStatus fetches a JSON
 * response, and a Base64 key is taken from its nested object. That key is decoded and unwrapped
 * into the auth info string that the Alipay SDK's AuthTask needs. The raw SDK result map is read
 * through AuthResult, and its status and result code pick exactly one of success, cancel or error
 * on the caller's AlipayCallback. All outcomes go through the notify helpers, which accept a null
 * callback.
 */
package com.syvetor.account.login;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;

import com.alipay.sdk.app.AuthTask;
import com.syvetor.account.IlLILI1I.LoginApi;
import com.syvetor.basis.componentprovider.account.alipay.AlipayAuthBean;
import com.syvetor.basis.componentprovider.account.alipay.AlipayCallback;
import com.syvetor.basis.utils.ByteUtils;
import com.syvetor.vipgift.StringDecryptor;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONObject;

/**
 * 支付宝登录
 */
public class AlipayLogin {
    private static final String NO_DATA_MSG = StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{}
    );
    /**
     * SUCCESS_CODE, CANCEL_CODE and FAILURE_CODE are compared with AuthResult.getResultStatus in
     * login, while RESULT_KEY and ERROR_CODE are compared with getResultCode.
     */
    private static final String SUCCESS_CODE = StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{}
    );
    private static final String CANCEL_CODE = StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{}
    );
    private static final String FAILURE_CODE = StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{}
    );
    private static final String RESULT_CODE = StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{}
    );
    private static final String RESULT_KEY = StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{}
    );
    private static final String ERROR_CODE = StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{}
    );
    private static final String AUTH_CODE_KEY = StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{}
    );

    /**
     * 通知成功回调
     */
    private static void notifySuccess(AlipayCallback callback, AlipayAuthBean alipayAuthBean) {
        // With a null callback, every notify helper drops the event silently.
        if (callback != null) {
            callback.onSuccess(alipayAuthBean);
        }
    }


    /**
     * 支付宝授权登录
     *
     * @param activity 用于支付宝组件调用支付宝鉴权登录界面，不可空
     * @param callback 回调
     */
    public static void login(Activity activity, AlipayCallback callback) {
        // This catch covers exceptions thrown while issuing the query; an exception thrown later
        // inside the listener reaches it only if queryStatus runs the listener on this call stack.
        try {
            // The first lambda receives the response JSONObject and runs the whole Alipay flow,
            // and the second receives the request error.
            LoginApi.getInstance().queryStatus(jsonObject -> {
                JSONObject resultJson = jsonObject.optJSONObject(
                        StringDecryptor.decrypt(
                                new byte[]{},
                                new byte[]{}
                        )
                );
                // Without the nested object there is nothing to authorize with, so the flow ends
                // with an error before the SDK is touched.
                if (resultJson == null) {
                    notifyError(callback,
                            StringDecryptor.decrypt(
                                    new byte[]{},
                                    new byte[]{}
                            )
                    );
                    return;
                }
                String key = resultJson.optString(
                        StringDecryptor.decrypt(
                                new byte[]{},
                                new byte[]{}
                        )
                );
                resultJson.optString(
                        StringDecryptor.decrypt(
                                new byte[]{},
                                new byte[]{}
                        )
                );
                // optString yields an empty string for a missing entry, so an absent key and an
                // empty key both end here with an error.
                if (TextUtils.isEmpty(key)) {
                    notifyError(callback, StringDecryptor.decrypt(
                            new byte[]{},
                            new byte[]{}
                    ));
                    return;
                }
                // The key arrives as Base64 text; the decoded bytes go through
                // ByteUtils.unwrapBytes, and the result is read as UTF-8 to form the auth info
                // string.
                byte[] keyByte = Base64.decode(key,
                        Base64.DEFAULT);
                byte[] srcBytes = ByteUtils.unwrapBytes(keyByte);
                String info = new String(srcBytes, StandardCharsets.UTF_8);
                // 鉴权登录
                AuthTask authTask = new AuthTask(activity);
                // authV2 returns the SDK's raw result map once the user leaves the authorization
                // screen; the true argument asks the SDK to show its loading indicator.
                Map<String, String> result = authTask.authV2(info, true);
                AuthResult authResult = new AuthResult(result, true);
                String resultStatus = authResult.getResultStatus();
                // Success needs both a matching status and a matching result code; a matching
                // status with any other result code falls through to the remaining checks.
                if (TextUtils.equals(resultStatus, SUCCESS_CODE)
                        && TextUtils.equals(authResult.getResultCode(), RESULT_KEY)) {
                    // Even on success, an empty auth code or user id is reported as an error, so
                    // onSuccess only ever receives two non-empty values.
                    if (TextUtils.isEmpty(authResult.getAuthCode())
                            || TextUtils.isEmpty(authResult.getUserId())) {
                        StringDecryptor.decrypt(
                                new byte[]{},
                                new byte[]{}
                        );
                        notifyError(callback,
                                StringDecryptor.decrypt(
                                        new byte[]{},
                                        new byte[]{}
                                )
                        );
                        return;
                    }
                    notifySuccess(callback,
                            new AlipayAuthBean(
                                    authResult.getAuthCode(),
                                    authResult.getUserId()
                            )
                    );
                } else if (TextUtils.equals(resultStatus, CANCEL_CODE)) {
                    // 取消
                    notifyCancel(callback);
                } else if (TextUtils.equals(resultStatus, FAILURE_CODE)) {
                    notifyError(callback,
                            StringDecryptor.decrypt(
                                    new byte[]{},
                                    new byte[]{}
                            )
                    );
                } else if (TextUtils.equals(authResult.getResultCode(), ERROR_CODE)) {
                    // Status checks come first, so this result-code branch runs only when none of
                    // the earlier status branches matched.
                    notifyError(callback,
                            StringDecryptor.decrypt(
                                    new byte[]{},
                                    new byte[]{}
                            )
                    );
                } else {
                    // 其他错误码
                    notifyError(callback,
                            StringDecryptor.decrypt(
                                    new byte[]{},
                                    new byte[]{}
                            )
                    );
                }
            }, volleyError -> {
                // Request failures pass on the volley error's own message, which can be null.
                notifyError(callback, volleyError.getMessage());
            });
        } catch (Exception e) {
            // Any exception caught here is printed and reported as a single fixed error message.
            e.printStackTrace();
            notifyError(callback,
                    StringDecryptor.decrypt(
                            new byte[]{},
                            new byte[]{}
                    )
            );
        }
    }

    /**
     * The message is forwarded exactly as given, including a null message from the volley path.
     */
    private static void notifyError(AlipayCallback callback, String message) {
        if (callback != null) {
            callback.onError(message);
        }
    }

    private static void notifyCancel(AlipayCallback callback) {
        if (callback != null) {
            callback.onCancel();
        }
    }
}
