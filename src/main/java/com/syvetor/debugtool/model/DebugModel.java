/*
 * One titled section of the debug panel, made with a static factory and filled by chained
 * appendItem calls. DebugPanel reads the title and then the items, in the order they were added.
 */
package com.syvetor.debugtool.model;

import android.content.Context;

import com.syvetor.debugtool.model.subitem.DebugModelItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 描述：调试面板里的一个模块：标题和若干调试项
 */
public class DebugModel {

    private final String title;
    private final List<DebugModelItem> items = new ArrayList<>();

    private DebugModel(String title) {
        this.title = title;
    }

    public static DebugModel newDebugModel(Context context, String title) {
        return new DebugModel(title);
    }

    public DebugModel appendItem(DebugModelItem item) {
        items.add(item);
        // Returns this so calls can be chained.
        return this;
    }

    public String getTitle() {
        return title;
    }

    public List<DebugModelItem> getItems() {
        // A read-only view of the live list: items appended later appear in it, but callers cannot
        // change it through this view.
        return Collections.unmodifiableList(items);
    }
}
