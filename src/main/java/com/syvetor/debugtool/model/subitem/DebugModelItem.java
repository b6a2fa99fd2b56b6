/*
 * Base for one panel row; DebugPanel calls createView with itself as context.
 */
package com.syvetor.debugtool.model.subitem;

import android.content.Context;
import android.view.View;

/**
 * 描述：调试面板里的一项，由各 Fac 创建，面板用它生成视图
 */
public abstract class DebugModelItem {

    public abstract View createView(Context context);
}
