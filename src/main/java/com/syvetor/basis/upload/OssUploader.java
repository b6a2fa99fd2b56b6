/*
 * Uploads a local file to object storage with the Alibaba Cloud OSS SDK, using temporary STS
 * credentials fetched for each upload. upload asks TokenRequest for credentials, and both the
 * success path and the error path post to the main thread. There they copy three values from a
 * JSON object into the singleton's fields and call uploadFile, which builds a fresh OSSClient and
 * reports true or false through the caller's Callback. The credentials live in shared fields on
 * the single instance, so each token response overwrites them for whichever upload runs next.
 */
package com.syvetor.basis.upload;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syvetor.basis.callback.Callback;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.threads.ThreadUtils2;
import com.syvetor.vipgift.StringDecryptor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description：阿里云文件上传
 */
public class OssUploader {

    /**
     * Uses the holder idiom: the instance is created when InstanceHolder is first touched, and
     * class initialisation ensures there is only one across threads.
     */
    public static OssUploader getInstance(){
        return InstanceHolder. INSTANCE;
    }

    private static final class InstanceHolder{
        private static final OssUploader INSTANCE = new OssUploader();
    }

    /**
     * These three fields are assigned together just before each uploadFile call and passed to the
     * credential provider as they stand at that moment.
     */
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    /**
     * Built once with the application context when the singleton is created, so AppContext must
     * already be initialised by then.
     */
    private TokenRequest tokenRequest = new TokenRequest(AppContext.getContext());
    private OssUploader() {}

    /**
     * Expects the credential fields to be filled in already; it is called only from the two
     * main-thread handlers right after they assign them.
     */
    private void uploadFile(String imageName, String filePath, final Callback<Boolean> callback) {
        String endpoint = StringDecryptor.decrypt(
                new byte[]{},
                new byte[]{}
        );
        //token鉴权
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
                accessKeyId,
                accessKeySecret,
                securityToken
        );
        // A new client is built for each upload so it uses the credentials just received.
        OSSClient oss = new OSSClient(AppContext.getContext(), endpoint, credentialProvider);
        PutObjectRequest request = new PutObjectRequest(
                StringDecryptor.decrypt(
                new byte[]{},
                new byte[]{}
        ),
                imageName,
                filePath
        );
        // 进度
        request.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            // Progress is ignored; only completion is reported.
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            }
        });

        // 回调
        oss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            // Only the client-side exception is printed; a service-side error still ends in false
            // without being logged.
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // 失败
                if (clientException != null) {
                    clientException.printStackTrace();
                }
                callback.onResult(false);
            }

            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The put result is discarded, so the caller learns only that the upload
                // succeeded.
                callback.onResult(true);
            }
        });
    }

    public void upload(final String imageName, final String localPath, final Callback<Boolean> callback) {

        // The callback gets false for a token error without a usable body, for a parse failure or
        // for a failed put, and gets true only after a successful put.
        tokenRequest.requestToken(
                jsonObject -> uploadWithRemoteCredentials(imageName, localPath, callback, jsonObject),
                new Response.ErrorListener() {

                    // 尝试从错误信息中解析凭证
                    private void handleError(VolleyError volleyError, final String imageName, final String localPath, final Callback<Boolean> callback) {
                        String errorMessage = volleyError.getMessage();
                        // A missing message cannot carry credentials, so the upload is abandoned
                        // at once.
                        if (errorMessage == null) {
                            callback.onResult(false);
                            return;
                        }
                        try {
                            // The error message is parsed as a JSON body, and invalid JSON falls
                            // to the JSONException branch. If the keys are absent, optString
                            // yields empty strings and the upload is still attempted.
                            JSONObject responseJson = new JSONObject(errorMessage);
                            accessKeyId = responseJson.optString(StringDecryptor.decrypt(
                                    new byte[]{},
                                    new byte[]{}
                            ));
                            accessKeySecret = responseJson.optString(StringDecryptor.decrypt(
                                    new byte[]{},
                                    new byte[]{}
                            ));
                            securityToken = responseJson.optString(StringDecryptor.decrypt(
                                    new byte[]{},
                                    new byte[]{}
                            ));
                            uploadFile(imageName, localPath, callback);
                        } catch (JSONException e) {
                            callback.onResult(false);
                        }
                    }

                    @Override
                    public void onErrorResponse(final VolleyError volleyError) {
                        // Posted to the main thread so the shared credential fields are written on
                        // the same thread as in the success path.
                        ThreadUtils2.postToMain(() -> handleError(volleyError, imageName, localPath, callback));
                    }
                }
        );

    }

    private void uploadWithRemoteCredentials(final String imageName, final String localPath, final Callback<Boolean> callback, final JSONObject json) {
        // Running on the main thread orders these field writes with those of the error handler, so
        // one upload's three values are not interleaved with another's.
        ThreadUtils2.postToMain(new Runnable() {
            @Override
            public void run() {
                // optString returns an empty string for a missing key, so absent credentials do
                // not stop the call to uploadFile.
                accessKeyId = json.optString(StringDecryptor.decrypt(
                        new byte[]{},
                        new byte[]{}
                ));
                accessKeySecret = json.optString(StringDecryptor.decrypt(
                        new byte[]{},
                        new byte[]{}
                ));
                securityToken = json.optString(StringDecryptor.decrypt(
                        new byte[]{},
                        new byte[]{}
                ));
                uploadFile(imageName, localPath, callback);
            }
        });
    }
}
