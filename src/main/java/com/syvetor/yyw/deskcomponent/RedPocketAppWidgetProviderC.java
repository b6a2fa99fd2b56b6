package com.syvetor.yyw.deskcomponent;

/**
 * 描述：红包 C 桌面组件
 */
public class RedPocketAppWidgetProviderC extends BaseAppWidgetProvider {

    @Override
    protected int getWidgetType() {
        return TYPE_RED_POCKET_C;
    }
}
