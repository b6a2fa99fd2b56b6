package com.syvetor.basis.componentprovider.account;

/**
 * 描述：用户的绑定信息（按 JSON 解析、缓存）
 */
public class UserBindInfo {
}
