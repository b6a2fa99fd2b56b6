/*
 * Activity that lists debug modules: a bold title for each module, followed by the views of its
 * items, all in one scrolling column. start puts the module list in a static field and launches
 * the activity. onCreate takes that list and clears the field. The list is handed over through the
 * static field, not through the Intent.
 */
package com.syvetor.debugtool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syvetor.debugtool.model.DebugModel;
import com.syvetor.debugtool.model.subitem.DebugModelItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：调试面板页：依次列出各模块的标题和调试项
 */
public class DebugPanel extends Activity {

    /**
     * Handoff slot between start and onCreate; it is empty except between those two calls.
     */
    private static List<DebugModel> pendingModels = new ArrayList<>();

    static void start(Context context, List<DebugModel> models) {
        pendingModels = models;
        Intent intent = new Intent(context, DebugPanel.class);
        // NEW_TASK lets start be called with a non-activity context, such as the application
        // context from DebugToolManager.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<DebugModel> models = pendingModels;
        // The slot is cleared as soon as the list is taken, so a recreated panel, for example
        // after rotation, shows an empty list.
        pendingModels = new ArrayList<>();
        ScrollView scrollView = new ScrollView(this);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        // A ScrollView holds a single child, so every row goes into this vertical LinearLayout.
        scrollView.addView(list);
        for (DebugModel model : models) {
            TextView title = new TextView(this);
            title.setText(model.getTitle());
            title.setTypeface(Typeface.DEFAULT_BOLD);
            list.addView(title);
            for (DebugModelItem item : model.getItems()) {
                // Each item builds a new view with this activity as its context, in the order the
                // items were added.
                list.addView(item.createView(this));
            }
        }
        setContentView(scrollView);
    }
}
