package com.syvetor.main.wxapi;

/**
 * 描述：微信回调页（微信按 应用包名.wxapi.WXEntryActivity 找到它），处理逻辑在 basis 的 WXEntryActivity
 */
public class WXEntryActivity extends com.syvetor.basis.wx.WXEntryActivity {
}
