package com.syvetor.gzsyhsdk.privacy;

/**
 * 描述：隐私协议检查结果回调
 */
public interface PrivacyCallback {

    /**
     * 用户已同意（或无需弹窗即视为同意）
     */
    void onAgreed();

    /**
     * 协议弹窗状态：0 弹出，1 同意，2 不同意
     */
    void onDialogStatus(int status);
}
