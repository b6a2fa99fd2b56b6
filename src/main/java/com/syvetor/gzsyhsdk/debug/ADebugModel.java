/*
 * Builds the top-level debug panel from four button items. Three buttons open a sub-panel held by
 * one of the final fields, and the fourth launches the mediation test tool. Each call to
 * createDebugModel creates new button items but reuses the same three sub-model instances, so ad
 * loaders those sub-models have already stored survive between calls.
 */
package com.syvetor.gzsyhsdk.debug;

import android.content.Context;
import android.widget.ImageView;

import com.blankj.utilcode.util.Utils;
import com.bytedance.mtesttools.api.TTMediationTestTool;
import com.syvetor.debugtool.model.DebugModel;
import com.syvetor.debugtool.model.subitem.DebugModelItem;
import com.syvetor.debugtool.model.subitem.DebugModelItemButtonFac;
import com.syvetor.vipgift.StringDecryptor;

public class ADebugModel {

    /**
     * Created once per ADebugModel and kept for its lifetime, so loaders cached inside these
     * sub-models persist across panel openings.
     */
    private final ADebugModel2 feedModel = new ADebugModel2();
    private final ADebugModel5 splashModel = new ADebugModel5();
    private final ADebugModel6 adLoadModel = new ADebugModel6();

    public DebugModel createDebugModel() {

        // The factory wraps an anonymous MISettingButton, whose label comes from StringDecryptor,
        // into a DebugModelItem; the same pattern repeats for every button below.
        DebugModelItem modelItem = new DebugModelItemButtonFac().createItem(new DebugModelItemButtonFac.MISettingButton(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) {
            @Override
            public void onClick(Context context) {
                feedModel.openDebugTool();
            }
        });

        DebugModelItem splashItem = new DebugModelItemButtonFac().createItem(new DebugModelItemButtonFac.MISettingButton(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) {
            @Override
            public void onClick(Context context) {
                splashModel.openDebugTool();
            }
        });

        DebugModelItem feedLoadItem = new DebugModelItemButtonFac().createItem(new DebugModelItemButtonFac.MISettingButton(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) {
            @Override
            public void onClick(Context context) {
                adLoadModel.openDebugTool();
            }
        });

        // The Context handed to onClick is passed straight to launchTestTools; the ImageCallBack
        // is required by that call but does nothing here.
        DebugModelItem modelItem1 = new DebugModelItemButtonFac().createItem(new DebugModelItemButtonFac.MISettingButton(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) {
            @Override
            public void onClick(Context context) {
                TTMediationTestTool.launchTestTools(context, new TTMediationTestTool.ImageCallBack() {
                    @Override
                    public void LLILi11Iili1(ImageView imageView, String s) {
                        // no image loading needed for the test tool
                    }
                });
            }
        });

        // The model is built on the application context; appendItem chains, so the panel lists the
        // buttons in exactly this order.
        return DebugModel.newDebugModel(
                Utils.getApp(),
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                .appendItem(modelItem)
                .appendItem(splashItem)
                .appendItem(feedLoadItem)
                .appendItem(modelItem1);
    }
}
