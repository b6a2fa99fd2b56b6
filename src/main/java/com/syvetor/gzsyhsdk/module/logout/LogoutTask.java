package com.syvetor.gzsyhsdk.module.logout;

/**
 * 注销任务，注销之后，会跳转到提示页面
 */
public interface LogoutTask extends Runnable {
}
