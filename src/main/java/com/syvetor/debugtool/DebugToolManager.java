/*
 * Process-wide collector of debug modules. Callers chain addDebugModel calls and then call show,
 * which opens the panel with those modules and starts an empty batch.
 */
package com.syvetor.debugtool;

import android.content.Context;

import com.syvetor.debugtool.model.DebugModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：收集调试模块并打开调试面板
 */
public class DebugToolManager {

    private static DebugToolManager instance;

    private final Context context;
    private final List<DebugModel> models = new ArrayList<>();

    private DebugToolManager(Context context) {
        // Keeps only the application context, so the singleton never holds an activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first caller's context is kept; later calls return the same instance and ignore
     * their argument.
     */
    public static synchronized DebugToolManager getInstance(Context context) {
        if (instance == null) {
            instance = new DebugToolManager(context);
        }
        return instance;
    }

    public DebugToolManager addDebugModel(DebugModel model) {
        models.add(model);
        return this;
    }

    /**
     * 打开调试面板，显示此前加入的模块
     */
    public void show() {
        // Passes a copy and then clears the list, so modules added after show start a new batch
        // and do not change the list the panel is showing.
        DebugPanel.start(context, new ArrayList<>(models));
        models.clear();
    }
}
