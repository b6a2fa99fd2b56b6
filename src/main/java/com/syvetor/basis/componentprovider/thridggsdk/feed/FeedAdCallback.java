/*
 * Host-side contract for a feed item. createView builds a view in a given ViewGroup, and bindView
 * receives a view, a string list, a size, a map and a click callback. The on-methods report close,
 * show, click, error and reward events.
 */
package com.syvetor.basis.componentprovider.thridggsdk.feed;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public interface FeedAdCallback {
    void onAdClose();
    void onAdShow(Map<String, Object> map);
    void onAdClick(Map<String, Object> map);
    /**
     * The map may be null here and in onReward, unlike onAdShow and onAdClick.
     */
    void onAdError(int errorCode, @Nullable Map<String, Object> map);
    void onReward(@Nullable Map<String, Object> map);
    void bindView(View view, List<String> list, int width, int height, FeedClickCallback feedClickCallback, Map<String, Object> map);
    View createView(ViewGroup container);

    interface FeedClickCallback {
        /**
         * Reports which item was clicked as an int index.
         */
        void onClick(int index);
    }

    interface FeedController {
        void stop();
        void resume();
        void start();
        void pause();
    }
}
