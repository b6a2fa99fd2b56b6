package com.syvetor.basis.constants;

import static org.junit.Assert.assertEquals;

import com.syvetor.basis.net.ServerHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;

/**
 * 网页地址：服务器地址加页面路径与参数，编码后交给网页容器
 */
@RunWith(RobolectricTestRunner.class)
public class H5UrlBuilderTest {

    @After
    public void clearServer() {
        System.clearProperty(ServerHost.PROPERTY_SERVER_URL);
    }

    @Test
    public void productPageUrlIsServerPlusProductEncoded() throws Exception {
        System.setProperty(ServerHost.PROPERTY_SERVER_URL, "http://h5.test");

        // 前缀与路径是隐藏字符串（""）
        assertEquals(URLEncoder.encode("http://h5.test42", "UTF-8"), H5UrlBuilder.buildProductUrl("42"));
    }
}
