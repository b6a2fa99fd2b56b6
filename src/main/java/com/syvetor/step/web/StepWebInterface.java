package com.syvetor.step.web;

import androidx.annotation.Keep;

import com.syvetor.web.BaseWebInterface;

/**
 * 描述：计步网页的 JS 桥，由 StepWebBusinessService 交给网页容器注入
 */
@Keep
public class StepWebInterface extends BaseWebInterface {

    /**
     * 网页容器加载广告页时告知广告状态的回调
     */
    public interface AdStatusCallback {
    }
}
