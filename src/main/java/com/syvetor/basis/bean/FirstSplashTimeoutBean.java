/*
 * Pairs a user group with a timeout; both fields are nullable Integers.
 */
package com.syvetor.basis.bean;

/**
 * 描述：首开广告按用户组配置的超时（秒）
 */
public class FirstSplashTimeoutBean {

    public Integer userGroup;
    public Integer timeout;
}
