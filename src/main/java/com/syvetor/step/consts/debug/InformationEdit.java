/*
 * Builds a debug settings panel for the step module and stores the panel's values as strings
 * through ConfigManager. Each stored value has a save method and a read method, and every config
 * key comes from a StringDecryptor.decrypt call made each time the method runs. The read methods
 * for numbers parse the stored text and return 0 when parsing fails. buildDebugMenu calls those
 * readers once to fill in the starting text of its edit items. Each item's change callback checks
 * the input before calling a save method, so the value can be read back later. Other items upload
 * or query step data through StepUploader, or open debug activities.
 */
package com.syvetor.step.consts.debug;

import com.blankj.utilcode.util.ToastUtils;
import android.content.Context;
import android.text.TextUtils;

import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.ConfigManager;
import com.syvetor.debugtool.model.DebugModel;
import com.syvetor.debugtool.model.subitem.DebugModelItem;
import com.syvetor.debugtool.model.subitem.DebugModelItemButtonFac;
import com.syvetor.debugtool.model.subitem.DebugModelItemEditFac;
import com.syvetor.debugtool.model.subitem.DebugModelItemSwitchFac;
import com.syvetor.step.step.StepCounterService;
import com.syvetor.step.upload.StepUploader;
import com.syvetor.vipgift.StringDecryptor;

public class InformationEdit {
    /**
     * These text constants are decrypted once, when the class is initialized, unlike the config
     * keys inside the methods, which are decrypted on every call.
     */
    private static final String tagString = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String prefixString = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String valueString = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    private static final String defaultString = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    private static final String hintString = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    private static final String labelString = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    private static void saveWebUrl(String url) {
        // The URL is stored as given. The web URL edit item calls this with an empty string when
        // the field is cleared, so "" can be stored, which matches the "" fallback that readWebUrl
        // passes.
        ConfigManager.getInstance().putString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), url);
    }

    private static void saveFlag(String flag) {
        // The switch passes Boolean.toString output, so the stored text is "true" or "false" and
        // readBooleanFlag can parse it back.
        ConfigManager.getInstance().putString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),flag);
    }

    public static boolean readBooleanFlag() {
        // Boolean.parseBoolean returns true only for "true", ignoring case. Any other stored text,
        // or a fallback that is not "true", reads as false.
        String flag = ConfigManager.getInstance().getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        return Boolean.parseBoolean(flag);
    }

    private static void savePowerLevel(String powerLevel) {
        // The edit items check the input with Long.parseLong, but readPowerLevel uses
        // Integer.parseInt. So an input such as 3000000000 passes the check and is stored, yet it
        // reads back as 0.
        ConfigManager.getInstance().putString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),powerLevel);
    }

    private static void saveChargeCounter(String chargeCounter) {
        // Same pattern as savePowerLevel: values in long range but beyond int range are stored,
        // but readChargeCounter returns 0 for them.
        ConfigManager.getInstance().putString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),chargeCounter);
    }

    public static int readPowerLevel() {

        int result = 0;
        try{
            // The second decrypted string is the fallback used when no value is stored. Any text
            // that Integer.parseInt rejects, such as "12a" or a number too large for an int, is
            // logged, and the method returns the initial 0.
            String powerLevel = ConfigManager.getInstance().getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            result = Integer.parseInt(powerLevel);
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
        return  result;
    }

    static void writeStepCount(String stepCount) {
        // A package-visible entry point, so other classes in this package can write the step
        // count. The private storeStepCount does the actual write.
        storeStepCount(stepCount);
    }

    public static String readWebUrl() {
        // Passes an empty string as the fallback, the same value that saveWebUrl stores when the
        // URL field is cleared.
        return ConfigManager.getInstance().getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), "");
    }

    public static int readStepCount() {
        int result = 0;
        try{
            // Same parsing rule as readPowerLevel: stored text that is not a valid int gives 0,
            // and buildDebugMenu then shows "0" as the step edit's starting value.
            String stepCount = ConfigManager.getInstance().getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            result = Integer.parseInt(stepCount);
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
        return  result;

    }

    private static void storeStepCount(String stepCount) {
        // Writes the text without checking it. Callers are expected to check it first, as the step
        // count edit item does with Long.parseLong.
        ConfigManager.getInstance().putString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),stepCount);
    }

    /**
     * Builds the step debug panel with its edit, button and switch items.
     */
    public static DebugModel buildDebugMenu() {
        // This edit starts with empty text instead of a stored value, because its input is
        // uploaded once and never saved.
        DebugModelItemEditFac.DebugModelItemEdit.JumpTestISettingEdit uploadStepEdit = new DebugModelItemEditFac.DebugModelItemEdit.JumpTestISettingEdit("",
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                StringDecryptor.decrypt(new byte[]{}, new byte[]{})){
            @Override
            public boolean onChangeValue(Context context, String value) {

                // Empty input returns true and uploads nothing. Non-empty input must parse as an
                // int, otherwise a toast is shown and false is returned.
                if(!TextUtils.isEmpty(value)){
                    try{
                        Integer.parseInt(value);
                    }catch (NumberFormatException e){
                        ToastUtils.showShort(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                        return false;
                    }
                    try{
                        // The same number is passed as both step arguments. The success and
                        // failure lambdas run when the upload finishes and show toasts; the
                        // failure toast appends the exception message.
                        StepUploader.getInstance().uploadStep(Integer.parseInt(value), Integer.parseInt(value),object -> {
                            ToastUtils.showShort(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                        },e -> {
                            ToastUtils.showShort(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
                        });
                        return true;
                    } catch (Exception e){
                        e.printStackTrace();
                        return true;
                    }
                }
                return true;
            }
        };
        // Edit items with starting text are built through the static createJumpItem. Buttons,
        // switches and the adapter-based edit are built through an instance createItem.
        DebugModelItem itemChangeTestStep = DebugModelItemEditFac.createJumpItem(uploadStepEdit);

        DebugModelItemButtonFac.MISettingButton uploadButton = new DebugModelItemButtonFac.MISettingButton(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) {
            @Override
            public void onClick(Context context) {

                // The current step is delivered through a callback. The upload happens inside that
                // callback, and it sends the value as both step arguments.
                StepCounterService.Companion.getInstance().getCurrentStep(currentStep -> {
                    try{
                        // Unlike the edit item above, neither of these callbacks shows a toast,
                        // and an exception from uploadStep is caught with no further action.
                        StepUploader.getInstance().uploadStep(currentStep, currentStep, object -> {
                            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                        }, e -> {
                            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                            String message = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + e.getMessage();
                        });
                    }catch (Exception e){

                    }
                });
            }
        };
        DebugModelItem itemUpdateNow = new DebugModelItemButtonFac().createItem(uploadButton);

        // The text typed into this item is ignored. Any change starts a queryStepInfo call, and
        // the method returns true whatever the outcome.
        DebugModelItemEditFac.DebugModelItemEdit.ISettingEditAdapter queryStepEdit = new DebugModelItemEditFac.DebugModelItemEdit.ISettingEditAdapter() {

            @Override
            public String showTitle() {
                return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            }

            @Override
            public String defaultValue() {
                return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            }

            @Override
            public boolean onChangeValue(Context context, String value) {
                try{
                    StepUploader.getInstance().queryStepInfo(object -> {
                        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                        // Builds the result text from the response object's toString. It is
                        // assigned to a local variable and not shown.
                        String message = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + object.toString();
                    }, e -> {
                        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                        String message = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + e.getMessage();
                    });
                }catch (Exception e){
                }
                return true;
            }
        };
        DebugModelItem itemQuery = new DebugModelItemEditFac().createItem(queryStepEdit);

        DebugModelItemButtonFac.MISettingButton uiShowButton = new DebugModelItemButtonFac.MISettingButton(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) {
            @Override
            public void onClick(Context context) {
                // Opens the activity using the Context handed to the click, not the application
                // context used for the panel itself.
                StepDebugInformationActivity.start(context);
            }
        };
        DebugModelItem debugConsole = new DebugModelItemButtonFac().createItem(uiShowButton);

        DebugModelItemButtonFac.MISettingButton oneSDKButton = new DebugModelItemButtonFac.MISettingButton(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) {
            @Override
            public void onClick(Context context) {
                StepDebugInformation2Activity.start(context);
            }
        };
        DebugModelItem oneSDK = new DebugModelItemButtonFac().createItem(oneSDKButton);

        // The starting state comes from readBooleanFlag each time defaultValue is called. Each
        // toggle stores the new state as text and then shows a toast.
        DebugModelItemSwitchFac.DebugModelItemSwitch.ISettingSwitch flagSwitch = new DebugModelItemSwitchFac.DebugModelItemSwitch.ISettingSwitch() {

            @Override
            public String showTitle() {
                return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            }

            @Override
            public boolean defaultValue() {
                return readBooleanFlag();
            }

            @Override
            public boolean canClick() {
                return true;
            }

            @Override
            public void onChangeValue(Context context, boolean isOn) {
                saveFlag(Boolean.toString(isOn));
                ToastUtils.showShort(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            }
        };
        DebugModelItem itemFlag = new DebugModelItemSwitchFac().createItem(flagSwitch);

        // The starting text is computed once, when buildDebugMenu runs. A change saved later does
        // not alter the string already passed here.
        DebugModelItemEditFac.DebugModelItemEdit.JumpTestISettingEdit stepCountEdit = new DebugModelItemEditFac.DebugModelItemEdit.JumpTestISettingEdit(String.valueOf(readStepCount()),
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                StringDecryptor.decrypt(new byte[]{}, new byte[]{})){
            @Override
            public boolean onChangeValue(Context context, String value) {
                // Empty input returns true and writes nothing, so the previously stored step count
                // is kept. The value is written only if Long.parseLong succeeds, because
                // writeStepCount comes after the parse inside the same try block.
                if(!TextUtils.isEmpty(value)) {
                    try{
                        Long.parseLong(value);
                        writeStepCount(value);
                    }catch (NumberFormatException e){
                        ToastUtils.showShort(
                                StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                        return false;
                    }
                }
                return true;
            }
        };
        DebugModelItem itemStep = DebugModelItemEditFac.createJumpItem(stepCountEdit);

        // Same rule as the step count edit: empty input keeps the stored power level, and
        // non-numeric input shows a toast and returns false without saving.
        DebugModelItemEditFac.DebugModelItemEdit.JumpTestISettingEdit powerEdit = new DebugModelItemEditFac.DebugModelItemEdit.JumpTestISettingEdit(String.valueOf(readPowerLevel()),
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                StringDecryptor.decrypt(new byte[]{}, new byte[]{})){
            @Override
            public boolean onChangeValue(Context context, String value) {
                if(!TextUtils.isEmpty(value)) {
                    try{
                        Long.parseLong(value);
                        savePowerLevel(value);
                    }catch (NumberFormatException e){
                        ToastUtils.showShort(
                                StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                        return false;
                    }
                }
                return true;
            }
        };
        DebugModelItem itemPower = DebugModelItemEditFac.createJumpItem(powerEdit);

        // Same checking and saving flow, applied to the charge counter. Its starting text comes
        // from readChargeCounter.
        DebugModelItemEditFac.DebugModelItemEdit.JumpTestISettingEdit chargingEdit = new DebugModelItemEditFac.DebugModelItemEdit.JumpTestISettingEdit(String.valueOf(readChargeCounter()),
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                StringDecryptor.decrypt(new byte[]{}, new byte[]{})){
            @Override
            public boolean onChangeValue(Context context, String value) {
                if(!TextUtils.isEmpty(value)) {
                    try{
                        Long.parseLong(value);
                        saveChargeCounter(value);
                    }catch (NumberFormatException e){
                        ToastUtils.showShort(
                                StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                        return false;
                    }
                }
                return true;
            }
        };

        DebugModelItem itemCharging = DebugModelItemEditFac.createJumpItem(chargingEdit);
        // Read before the edit is built, so the field opens with the stored URL, or with the empty
        // fallback.
        String webUrl = readWebUrl();
        DebugModelItemEditFac.DebugModelItemEdit.JumpTestISettingEdit webUrlEdit = new DebugModelItemEditFac.DebugModelItemEdit.JumpTestISettingEdit(webUrl,
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                StringDecryptor.decrypt(new byte[]{}, new byte[]{})){
            @Override
            public boolean onChangeValue(Context context, String value) {
                // Non-empty input must start with the required prefix, otherwise a toast is shown
                // and false is returned without saving. Empty input skips this check and is saved,
                // which clears the stored URL.
                if(!value.isEmpty() && !value.startsWith(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                    ToastUtils.showShort(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    return false;
                }
                saveWebUrl(value);
                return true;
            }
        };

        DebugModelItem itemWebUrl = DebugModelItemEditFac.createJumpItem(webUrlEdit);


        DebugModelItemButtonFac.MISettingButton testDB = new DebugModelItemButtonFac.MISettingButton(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) {
            @Override
            public void onClick(Context context) {

            }
        };

        DebugModelItem itemTestDb = new DebugModelItemButtonFac().createItem(testDB);

        // The order of appendItem calls sets the order of the panel, and it differs from the order
        // the items are created in; for example, the test button comes right after the flag
        // switch. The panel is created with the application context.
        return DebugModel
                .newDebugModel(AppContext.getContext(), StringDecryptor.decrypt(new byte[]{}, new byte[]{})) //模块标题
                .appendItem(itemChangeTestStep)
                .appendItem(itemStep)
                .appendItem(itemUpdateNow)
                .appendItem(itemQuery)
                .appendItem(itemFlag)
                .appendItem(itemTestDb)
                .appendItem(debugConsole)
                .appendItem(oneSDK)
                .appendItem(itemPower)
                .appendItem(itemCharging)
                .appendItem(itemWebUrl);
    }
    public static int readChargeCounter(){
        int result = 0;
        try{
            // Same fallback and parsing rule as readPowerLevel. buildDebugMenu calls this method
            // when it sets up the charge counter edit.
            String chargeCounter = ConfigManager.getInstance().getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            result = Integer.parseInt(chargeCounter);
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
        return result;
    }

}
