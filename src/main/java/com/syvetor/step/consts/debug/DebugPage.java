/*
 * Builds a debug-tool page that holds a single button. Pressing the button builds a second menu
 * with InformationEdit.buildDebugMenu() and opens it through the DebugToolManager singleton.
 * StringDecryptor supplies both the page title and the button label.
 */
package com.syvetor.step.consts.debug;

import com.syvetor.debugtool.DebugToolManager;
import android.content.Context;

import com.syvetor.basis.utils.AppContext;
import com.syvetor.debugtool.model.DebugModel;
import com.syvetor.debugtool.model.subitem.DebugModelItem;
import com.syvetor.debugtool.model.subitem.DebugModelItemButtonFac;
import com.syvetor.vipgift.StringDecryptor;

public class DebugPage {

    public static DebugModel createDebugModel() {
        DebugModelItem item = new DebugModelItemButtonFac().createItem(new DebugModelItemButtonFac.MISettingButton(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) {
            @Override
            public void onClick(Context context) {
                // Gets the manager with the application context, not the context passed to
                // onClick, then adds the new menu and shows it straight away.
                DebugToolManager.getInstance(AppContext.getContext()).addDebugModel(InformationEdit.buildDebugMenu()).show();
            }
        });


        return DebugModel.newDebugModel(AppContext.getContext(), StringDecryptor.decrypt(new byte[]{}, new byte[]{})).appendItem(item);
    }
}
