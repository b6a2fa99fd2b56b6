/*
 * Makes panel items that show an on/off switch. The title, starting state and whether the user can
 * toggle it all come from an ISettingSwitch. Each toggle reports the new state back to that
 * setting.
 */
package com.syvetor.debugtool.model.subitem;

import android.content.Context;
import android.view.View;
import android.widget.Switch;

/**
 * 描述：创建开关项
 */
public class DebugModelItemSwitchFac {

    public DebugModelItem createItem(DebugModelItemSwitch.ISettingSwitch setting) {
        return new DebugModelItemSwitch(setting);
    }

    public static class DebugModelItemSwitch extends DebugModelItem {

        /**
         * 开关的数据与回调
         */
        public interface ISettingSwitch {
            String showTitle();

            boolean defaultValue();

            /**
             * False disables the switch, so the user cannot toggle it.
             */
            boolean canClick();

            /**
             * Called after each change, with the new state.
             */
            void onChangeValue(Context context, boolean isOn);
        }

        private final ISettingSwitch setting;

        DebugModelItemSwitch(ISettingSwitch setting) {
            this.setting = setting;
        }

        @Override
        public View createView(Context context) {
            Switch view = new Switch(context);
            view.setText(setting.showTitle());
            // The starting state is set before the listener is attached, so it does not fire
            // onChangeValue.
            view.setChecked(setting.defaultValue());
            view.setEnabled(setting.canClick());
            // The button's context is the panel activity that built the row.
            view.setOnCheckedChangeListener((button, isChecked) -> setting.onChangeValue(button.getContext(), isChecked));
            return view;
        }
    }
}
