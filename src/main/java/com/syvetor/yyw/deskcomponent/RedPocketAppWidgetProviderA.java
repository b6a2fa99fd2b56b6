package com.syvetor.yyw.deskcomponent;

/**
 * 描述：红包 A 桌面组件
 */
public class RedPocketAppWidgetProviderA extends BaseAppWidgetProvider {

    @Override
    protected int getWidgetType() {
        return TYPE_RED_POCKET_A;
    }
}
