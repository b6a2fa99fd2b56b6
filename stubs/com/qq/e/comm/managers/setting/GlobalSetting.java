// Stand-in for the Tencent GDT (Youlianghui) ad SDK's GlobalSetting, which can't run here: the SDK is
// not in the project. setConvOptimizeInfo() keeps the map; nothing here reads it.
package com.qq.e.comm.managers.setting;

import java.util.HashMap;
import java.util.Map;

public class GlobalSetting {

    private static final Map<String, Boolean> convOptimizeInfo = new HashMap<>();

    public static synchronized void setConvOptimizeInfo(Map<String, Boolean> info) {
        convOptimizeInfo.clear();
        if (info != null) {
            convOptimizeInfo.putAll(info);
        }
    }
}
