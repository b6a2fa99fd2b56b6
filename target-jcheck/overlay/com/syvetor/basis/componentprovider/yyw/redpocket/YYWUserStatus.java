package com.syvetor.basis.componentprovider.yyw.redpocket;
public class YYWUserStatus {
}
