/*
 * Pairs a connection error code string with the configuration that the connection attempt used.
 */
package com.syvetor.wifi.network;

import com.alibaba.fastjson.annotation.JSONField;

public class ConnectResult {
    @JSONField(name = "connectionErrorCode")
    public String connectionErrorCode;

    @JSONField(name = "connectBean")
    public ConnectConfig connectBean;
}
