/*
 * Makes panel items that show a button. Each button keeps its title's letter case and hands the
 * click to the MISettingButton it was made from.
 */
package com.syvetor.debugtool.model.subitem;

import android.content.Context;
import android.view.View;
import android.widget.Button;

/**
 * 描述：创建按钮项
 */
public class DebugModelItemButtonFac {

    public DebugModelItem createItem(MISettingButton button) {
        return new DebugModelItem() {
            @Override
            public View createView(Context context) {
                Button view = new Button(context);
                // Shows the title in its own letter case, not in the button's default all caps.
                view.setAllCaps(false);
                view.setText(button.title);
                // The view's context is the panel activity that built the row, so onClick receives
                // that activity.
                view.setOnClickListener(v -> button.onClick(v.getContext()));
                return view;
            }
        };
    }

    /**
     * 按钮：标题与点击动作
     */
    public abstract static class MISettingButton {
        /**
         * Private, but still readable by the factory's anonymous item because both sit inside the
         * same outer class.
         */
        private final String title;

        public MISettingButton(String title) {
            this.title = title;
        }

        public abstract void onClick(Context context);
    }
}
