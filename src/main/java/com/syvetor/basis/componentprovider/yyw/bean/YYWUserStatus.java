package com.syvetor.basis.componentprovider.yyw.bean;

/**
 * 描述：活动入口的用户状态
 */
public interface YYWUserStatus {
}
