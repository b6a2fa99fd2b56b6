package com.syvetor.gzsyhsdk.activate;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.gzsyhsdk.privacy.state.DeviceStateHolder;
import com.syvetor.gzsyhsdk.util.DeviceEnvChecker;
import com.syvetor.vipgift.StringDecryptor;

import java.net.URLEncoder;

import org.json.JSONObject;

public class DeviceInfoUploader {

    public void uploadDeviceInfo(Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        try {
            JSONObject deviceInfo = new JSONObject();
            String ua = DeviceEnvChecker.getUserAgent();
            String buildProperties = DeviceEnvChecker.getPropertyValue();

            if (!TextUtils.isEmpty(ua)) {
                deviceInfo.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), URLEncoder.encode(ua));
            }
            if (!TextUtils.isEmpty(buildProperties)) {
                deviceInfo.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), URLEncoder.encode(buildProperties));
            }
            long appInstallTime = DeviceEnvChecker.getAppInstallTime(AppContext.getContext());
            deviceInfo.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), appInstallTime);
            deviceInfo.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), DeviceEnvChecker.isDevModeEnabled(AppContext.getContext()));
            deviceInfo.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), DeviceEnvChecker.isAdbEnabled(AppContext.getContext()));
            deviceInfo.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), DeviceEnvChecker.hasVirtualInterface());
            
            if (!DeviceStateHolder.isRegistered()) {
                deviceInfo.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), DeviceEnvChecker.checkRoot());
            }
            DeviceStateHolder.register();
            
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String data = new StringBuilder().append(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).append(deviceInfo.toString()).toString();
            
            successListener.onResponse(new JSONObject()); // 发送空 JSON 对象作为成功响应
        } catch (Exception e) {
            errorListener.onErrorResponse(new VolleyError(e));
        }
    }
}
