/*
 * Provides a debug panel for splash ads that mirrors the feed panel: one field preloads an ad for
 * a typed placement id, the other opens SplashTestActivity with it. loadAd creates an AdLoader,
 * caches it in adHolders by id, starts preload and reports the outcome with a toast. The splash
 * field looks the id up in that cache and places the result in SplashTestActivity.pendingAdLoader
 * before launching. Loading must come first for the activity to receive a loader; skipping it
 * hands over null.
 */
package com.syvetor.gzsyhsdk.debug;

import android.content.Context;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.syvetor.debugtool.DebugToolManager;
import com.syvetor.debugtool.model.DebugModel;
import com.syvetor.debugtool.model.subitem.DebugModelItem;
import com.syvetor.debugtool.model.subitem.DebugModelItemEditFac;
import com.syvetor.gzsyhsdk.ad.SimpleAdListener;
import com.syvetor.gzsyhsdk.ad.core.error.ErrorInfo;
import com.syvetor.gzsyhsdk.ad.load.AdLoader;
import com.syvetor.gzsyhsdk.debug.activity.SplashTestActivity;
import com.syvetor.vipgift.StringDecryptor;

import java.util.HashMap;

public class ADebugModel5 {

    /**
     * Holds one loader per id string; a repeat load for an id overwrites the previous entry, and
     * nothing here removes entries.
     */
    private HashMap<String, AdLoader> adHolders = new HashMap<>();

    private void loadAd(Context context, String placementId) {
        AdLoader.AdLoadParams params = new AdLoader.AdLoadParams();
        params.context = context;
        params.placementId = placementId;
        // super is invoked before each toast so the base listener behaviour is kept; toasts go to
        // whatever activity is on top.
        params.listener = new SimpleAdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Toast.makeText(ActivityUtils.getTopActivity(), StringDecryptor.decrypt(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAdFailed(ErrorInfo errorInfo) {
                super.onAdFailed(errorInfo);
                Toast.makeText(ActivityUtils.getTopActivity(), StringDecryptor.decrypt(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
            }
        };

        AdLoader adLoader = new AdLoader(params);
        // Caching happens before preload, so the splash field can use a loader whose preload has
        // not finished yet.
        adHolders.put(placementId, adLoader);
        adLoader.preload();
    }

    private DebugModelItem splashItem = new DebugModelItemEditFac().createItem(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEditAdapter() {
        @Override
        public String defaultValue() {
            return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }

        @Override
        public boolean onChangeValue(Context context, String s) {
            try {
                // Acts as a numeric check only: "3001" continues, while an empty string, letters,
                // or a value outside int range throw, are caught, and end in false.
                Integer.parseInt(s);
                // Assigned ahead of start so the launched activity can find it; for an id never
                // loaded, this is null.
                SplashTestActivity.pendingAdLoader = adHolders.get(s);
                SplashTestActivity.start(context, s);
                return true;
            } catch (Exception e) {
                // input is not a numeric id
            }
            return false;
        }

        @Override
        public String showTitle() {
            return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
    });

    private DebugModelItem loadItem = new DebugModelItemEditFac().createItem(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEditAdapter() {
        @Override
        public String defaultValue() {
            return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }

        @Override
        public boolean onChangeValue(Context context, String s) {
            // Input is not validated here, so a non-numeric id is still handed to AdLoader; the
            // field always answers false.
            loadAd(context, s);
            return false;
        }

        @Override
        public String showTitle() {
            return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
    });

    /**
     * Each call appends a new DebugModel built from the load and splash items, in that order, to
     * the shared manager and displays it.
     */
    public void openDebugTool() {
        DebugToolManager.getInstance(Utils.getApp())
                .addDebugModel(DebugModel.newDebugModel(Utils.getApp(), StringDecryptor.decrypt(new byte[]{}, new byte[]{})).appendItem(loadItem).appendItem(splashItem))
                .show();
    }
}
