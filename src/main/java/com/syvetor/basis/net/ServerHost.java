/*
 * Returns the server base URL. A non-empty syvetor.server.url system property takes priority;
 * otherwise the test flag picks between the test and production addresses in AppConstants.
 */
package com.syvetor.basis.net;

import android.text.TextUtils;

import com.syvetor.basis.constants.AppConstants;

/**
 * 描述：服务器地址。系统属性 syvetor.server.url 有值时用它（运行与测试借此指向本机的测试服务），
 * 否则按测试/正式环境取构建配置中的地址
 */
public class ServerHost {

    public static final String PROPERTY_SERVER_URL = "syvetor.server.url";

    public static String getBaseUrl(boolean test) {
        String configured = System.getProperty(PROPERTY_SERVER_URL);
        // A null property and an empty property both count as unset.
        if (!TextUtils.isEmpty(configured)) {
            return configured;
        }
        return test ? AppConstants.TEST_BASE_URL : AppConstants.BASE_URL;
    }
}
