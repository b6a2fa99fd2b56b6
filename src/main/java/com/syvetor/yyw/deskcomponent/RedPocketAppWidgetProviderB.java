package com.syvetor.yyw.deskcomponent;

/**
 * 描述：红包 B 桌面组件
 */
public class RedPocketAppWidgetProviderB extends BaseAppWidgetProvider {

    @Override
    protected int getWidgetType() {
        return TYPE_RED_POCKET_B;
    }
}
