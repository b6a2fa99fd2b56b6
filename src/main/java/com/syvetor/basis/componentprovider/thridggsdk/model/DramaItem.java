package com.syvetor.basis.componentprovider.thridggsdk.model;

import android.view.View;

import com.syvetor.basis.componentprovider.drama.model.SdkCallback;

/**
 * 列表item数据
 */
public class DramaItem {

    /**
     * item类型
     */
    public int itemType;

    /**
     * itemID
     */
    public int itemId;

    /**
     * item索引
     */
    public int itemIndex;

    /**
     * 总数
     */
    public int itemCount;

    /**
     * 点击事件
     */
    public View.OnClickListener clickListener;

    /**
     * sdk相关数据
     */
    public SdkCallback sdkCallback;
}
