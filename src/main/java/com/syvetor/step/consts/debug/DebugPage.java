package com.syvetor.step.consts.debug;

import android.content.Context;

import com.syvetor.basis.utils.AppContext;
import com.syvetor.debugtool.DebugPanel;
import com.syvetor.debugtool.model.DebugModel;
import com.syvetor.debugtool.model.subitem.DebugModelItem;
import com.syvetor.debugtool.model.subitem.DebugModelItemButtonFac;
import com.syvetor.vipgift.StringDecryptor;

public class DebugPage {

    public static DebugModel createDebugModel() {
        DebugModelItem item = new DebugModelItemButtonFac().create(new DebugModelItemButtonFac.MISettingButton(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) {
            @Override
            public void onClick(Context context) {
                DebugPanel.with(AppContext.getContext()).appendPage(InformationEdit.buildDebugMenu()).show();
            }
        });


        return DebugModel.newDebugModel(AppContext.getContext(), StringDecryptor.decrypt(new byte[]{}, new byte[]{})).appendItem(item);
    }
}
