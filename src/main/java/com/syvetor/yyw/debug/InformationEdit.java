/*
 * Builds a debug panel whose edit items read and write string settings through ConfigManager,
 * together with getters that parse those settings back into an int or a boolean. When
 * createDebugModel runs, it seeds each editor with the value stored at that moment. Each editor
 * checks the user's input in onChangeValue and saves it only if the check passes. The boolean it
 * returns tells the debug tool whether the input was accepted. The numeric getters return 0
 * whenever the stored text does not parse.
 */
package com.syvetor.yyw.debug;

import com.blankj.utilcode.util.ToastUtils;
import android.content.Context;
import android.text.TextUtils;

import com.syvetor.basis.utils.ConfigManager;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.debugtool.model.DebugModel;
import com.syvetor.debugtool.model.subitem.DebugModelItem;
import com.syvetor.debugtool.model.subitem.DebugModelItemButtonFac;
import com.syvetor.debugtool.model.subitem.DebugModelItemEditFac;
import com.syvetor.vipgift.StringDecryptor;

public class InformationEdit {

    private static final String settingKeyOne = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String settingKeyTwo = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String settingKeyThree = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String settingKeyFour = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String settingKeyFive = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String settingKeySix = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    /**
     * Stores the URL exactly as given, with no trimming; the web URL editor does the checking
     * before calling this.
     */
    private static void saveWebUrl(String url) {
        ConfigManager.getInstance().putString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), url);
    }

    /**
     * The value is stored as text; callers pass only non-empty input that has already passed the
     * long check.
     */
    private static void saveChargeCounter(String level) {
        ConfigManager.getInstance().putString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), String.valueOf(level));
    }

    /**
     * Reads the stored text, or the decrypted default if nothing is stored, and parses it as an
     * int. A value the editor accepted as a long but outside int range, such as "5000000000",
     * reads back as 0.
     */
    public static int getChargeCounter() {
        try {
            String powerLevelSetting = ConfigManager.getInstance().getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            return Integer.parseInt(powerLevelSetting);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0; // 默认值
        }
    }

    private static void saveJumpTestValue(String level) {
        ConfigManager.getInstance().putString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), String.valueOf(level));
    }

    /**
     * Boolean.parseBoolean gives true only for "true" in any letter case, so any other stored text
     * yields false.
     */
    public static boolean getBooleanSetting() {
        String booleanSetting = ConfigManager.getInstance().getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        return Boolean.parseBoolean(booleanSetting);
    }

    /**
     * Delegates to saveChargeCounter and is the save path used by the charge counter editor.
     */
    static void saveIntValue(String level) {
        // 保存充电计数器
        saveChargeCounter(level);
    }

    private static void saveAddStep(String level) {
        ConfigManager.getInstance().putString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), String.valueOf(level));
    }


    /**
     * Each editor's initial text is read when this method runs, so values saved later appear only
     * in a model built afterwards.
     */
    public static DebugModel createDebugModel() {
        DebugModelItem jumpTestSetting = DebugModelItemEditFac.createJumpItem(new DebugModelItemEditFac.DebugModelItemEdit.JumpTestISettingEdit(String.valueOf(getJumpTestValue()), StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{})) {

            @Override
            public boolean onChangeValue(Context context, String input) {
                // Empty input returns true without saving, so the stored value stays unchanged.
                // Non-empty input must parse as a long: "12" is saved, while "12a" shows a toast
                // and is rejected.
                if (!TextUtils.isEmpty(input)) {
                    try {
                        // The parsed number is discarded and the original text is stored, so "007"
                        // is saved as "007".
                        Long.parseLong(input);
                        saveJumpTestValue(input);
                    } catch (NumberFormatException  e) {
                        ToastUtils.showShort(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                        return false; // 输入无效
                    }
                }
                return true; // 输入有效
            }
        });



        DebugModelItem chargeCounterSetting = DebugModelItemEditFac.createJumpItem(new DebugModelItemEditFac.DebugModelItemEdit.JumpTestISettingEdit(String.valueOf(getChargeCounter()), StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{})) {
            @Override
            public boolean onChangeValue(Context context, String input) {
                // The check accepts the long range, but getChargeCounter parses an int, so a large
                // accepted value later reads back as 0.
                if (!TextUtils.isEmpty(input)) {
                    try {
                        Long.parseLong(input);
                        saveIntValue(input);
                    } catch (NumberFormatException   e) {
                        ToastUtils.showShort(StringDecryptor.decrypt(new byte[]{}, new byte[]{})); // 显示错误提示
                        return false; // 输入无效
                    }
                }
                return true; // 输入有效
            }
        });

        DebugModelItem webUrlSetting = DebugModelItemEditFac.createJumpItem(new DebugModelItemEditFac.DebugModelItemEdit.JumpTestISettingEdit(getStringSetting(), StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{})) {
            @Override
            public boolean onChangeValue(Context context, String url) {
                // 验证 URL 是否有效
                if (url.isEmpty() || url.startsWith(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                    // Reached when the URL is empty or starts with the required prefix. An empty
                    // URL is stored as "", the same value getStringSetting returns when nothing is
                    // stored.
                    saveWebUrl(url);
                    return true; // URL 有效
                } else {
                    ToastUtils.showShort(StringDecryptor.decrypt(new byte[]{}, new byte[]{})); // 显示错误提示
                    return false; // URL 无效
                }
            }
        });

        DebugModelItem actionSetting = new DebugModelItemButtonFac().createItem(new DebugModelItemButtonFac.MISettingButton(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) {
            @Override
            public void onClick(Context context) {
            }
        });


        // The panel lists items in append order: the button first, then the jump test, charge
        // counter and web URL editors.
        return DebugModel.newDebugModel(AppContext.getContext(), StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                .appendItem(actionSetting)
                .appendItem(jumpTestSetting)
                .appendItem(chargeCounterSetting)
                .appendItem(webUrlSetting);
    }

    private static void saveBooleanValue(String value) {
        ConfigManager.getInstance().putString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), value); // 保存布尔值
    }

    /**
     * The result seeds the web URL editor; it returns an empty string when no URL is stored.
     */
    public static String getStringSetting() {
        return ConfigManager.getInstance().getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), ""); // 默认值为空字符串
    }

    /**
     * Falls back to 0 whenever the stored or default text is not a valid int.
     */
    public static int getStoredCount() {
        try {
            String countSetting = ConfigManager.getInstance().getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            return Integer.parseInt(countSetting);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0; // 默认值
        }
    }

    /**
     * Seeds the jump test editor; text outside int range, or otherwise unparsable, gives 0.
     */
    public static int getJumpTestValue() {
        try {
            String jumpTestSetting = ConfigManager.getInstance().getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            return Integer.parseInt(jumpTestSetting);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0; // 默认值
        }
    }
}
