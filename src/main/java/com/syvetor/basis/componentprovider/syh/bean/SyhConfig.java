/*
 * Ad-layer init settings, holding a single Activity subclass reference.
 */
package com.syvetor.basis.componentprovider.syh.bean;

import android.app.Activity;

/**
 * 描述：广告层初始化配置
 */
public class SyhConfig {
    public Class<? extends Activity> launchActivity;
}
