// Stand-in for the Pangle (CSJ) ad SDK's TTAdDislike, which can't run here: the SDK is not in the
// project. Only its callback interface is used; the stand-in ads have no dislike dialog, so it is
// never called.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onShow();

        void onCancel();

        void onSelected(int position, String value, boolean enforce);
    }
}
