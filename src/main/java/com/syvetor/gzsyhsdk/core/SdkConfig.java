package com.syvetor.gzsyhsdk.core;

import android.text.TextUtils;

import com.syvetor.gzsyhsdk.activate.ConfigLoadListener;
import com.syvetor.gzsyhsdk.module.logout.LogoutTask;
import com.syvetor.vipgift.StringDecryptor;

import java.util.List;

public class SdkConfig {

    public boolean enabled = true;

    public boolean cancelable = true;

    public int retryCount = 0;

    public ConfigLoadListener providerConfig;

    public Class<? extends LogoutTask> logoutPageClass;

    public String appName;

    private String text;

    public List<String> tagList;

    public List<String> blockedTags;

    public String accountName;

    /**
     * 获取文案，若未设置则返回默认文案
     *
     * @return 文案内容
     */
    public String getText() {
        return TextUtils.isEmpty(text) ? StringDecryptor.decrypt(new byte[]{}, new byte[]{}) : text;
    }
}
