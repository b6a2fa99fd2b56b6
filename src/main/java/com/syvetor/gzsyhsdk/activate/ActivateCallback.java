package com.syvetor.gzsyhsdk.activate;

/**
 * 激活结果回调
 */
public interface ActivateCallback {
    /**
     * 激活回调
     *
     * @param bean 结果Bean
     */
    void onActivated(PrejudgeNatureInfo bean);
}
