/*
 * Initializes MMKV with the application from AppContext and opens MMKV instances by id. init must
 * run after AppContext.init and before any getMmkv call.
 */
package com.syvetor.basis.utils;

import com.tencent.mmkv.MMKV;

/**
 * 描述：MMKV 的初始化与按 id 取用
 */
public class MmkvHelper {

    private static final MmkvHelper INSTANCE = new MmkvHelper();

    public static MmkvHelper getInstance() {
        return INSTANCE;
    }

    public void init() {
        MMKV.initialize(AppContext.getContext());
    }

    public MMKV getMmkv(String id) {
        return MMKV.mmkvWithID(id);
    }
}
