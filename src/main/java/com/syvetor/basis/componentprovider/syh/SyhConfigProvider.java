/*
 * Static accessor for a shared SyhConfigInfo; callers must be ready for null.
 */
package com.syvetor.basis.componentprovider.syh;

/**
 * 描述：提供广告层的统计配置；广告层未提供时为空
 */
public class SyhConfigProvider {

    private static SyhConfigInfo configInfo;

    public static SyhConfigInfo getConfigInfo() {
        return configInfo;
    }
}
