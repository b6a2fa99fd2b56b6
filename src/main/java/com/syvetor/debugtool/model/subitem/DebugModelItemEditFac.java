/*
 * Makes panel items with an input box. Each item has a title, a text field filled with a default
 * value and a confirm button. On confirm, the typed text goes to an adapter. If the adapter
 * rejects it, the field is reset to the adapter's default value. createItem gives an item with no
 * hint and the platform OK label. createJumpItem takes the hint and the button text from a
 * JumpTestISettingEdit.
 */
package com.syvetor.debugtool.model.subitem;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 描述：创建输入项：标题、输入框和确认按钮，确认时把输入交给回调
 */
public class DebugModelItemEditFac {

    public DebugModelItem createItem(DebugModelItemEdit.ISettingEditAdapter adapter) {
        // Null hint and null button text mean no hint is shown and the button reads the platform
        // OK string.
        return new DebugModelItemEdit(adapter, null, null);
    }

    public static DebugModelItem createJumpItem(DebugModelItemEdit.JumpTestISettingEdit edit) {
        // Static, unlike createItem; it reads the private hint and button text fields directly,
        // which is allowed inside the same outer class.
        return new DebugModelItemEdit(edit, edit.hint, edit.buttonText);
    }

    public static class DebugModelItemEdit extends DebugModelItem {

        /**
         * 输入项的数据与回调
         */
        public interface ISettingEditAdapter {
            /**
             * Read each time a row is built and again when an input is rejected.
             */
            String defaultValue();

            /**
             * @return 输入被接受时为 true；为 false 时输入框恢复默认值
             */
            boolean onChangeValue(Context context, String value);

            /**
             * Title shown above the input box.
             */
            String showTitle();
        }

        /**
         * 由构造参数给出默认值、标题、输入提示和按钮文字的输入项
         */
        public abstract static class JumpTestISettingEdit implements ISettingEditAdapter {
            /**
             * Subclasses supply only onChangeValue; the other two adapter methods return these
             * values, which never change.
             */
            private final String defaultValue;
            private final String title;
            private final String hint;
            private final String buttonText;

            public JumpTestISettingEdit(String defaultValue, String title, String hint, String buttonText) {
                this.defaultValue = defaultValue;
                this.title = title;
                this.hint = hint;
                this.buttonText = buttonText;
            }

            @Override
            public String defaultValue() {
                return defaultValue;
            }

            @Override
            public String showTitle() {
                return title;
            }
        }

        private final ISettingEditAdapter adapter;
        private final String hint;
        private final String buttonText;

        /**
         * Package-private, so items are made only through the two factories; hint and buttonText
         * may be null.
         */
        DebugModelItemEdit(ISettingEditAdapter adapter, String hint, String buttonText) {
            this.adapter = adapter;
            this.hint = hint;
            this.buttonText = buttonText;
        }

        @Override
        public View createView(Context context) {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            TextView title = new TextView(context);
            title.setText(adapter.showTitle());
            layout.addView(title);
            EditText edit = new EditText(context);
            // The field is filled when the view is built, so a rebuilt panel shows defaultValue
            // again, not the last text typed.
            edit.setText(adapter.defaultValue());
            edit.setHint(hint);
            layout.addView(edit);
            Button confirm = new Button(context);
            confirm.setAllCaps(false);
            // Null or empty text falls back to the platform OK string; createItem passes null, so
            // its button always reads OK.
            if (buttonText == null || buttonText.isEmpty()) {
                confirm.setText(android.R.string.ok);
            } else {
                confirm.setText(buttonText);
            }
            confirm.setOnClickListener(v -> {
                // The text is passed exactly as typed, empty string included. If the adapter
                // returns false, the field is reloaded from defaultValue, which may have changed
                // inside onChangeValue. For example, with default "10", typing "abc" and a
                // rejecting adapter puts "10" back.
                if (!adapter.onChangeValue(v.getContext(), edit.getText().toString())) {
                    edit.setText(adapter.defaultValue());
                }
            });
            layout.addView(confirm);
            return layout;
        }
    }
}
