/*
 * A data holder that fastjson fills from the img, action, subImg, movieImg and
 * erlouImgDispalyCondition keys, and that can warm Glide's cache for its three image URLs. preload
 * hops to the main thread through ThreadUtils2.postToMain, where one preload request is issued per
 * URL. actionUrl and displayCondition are not read here.
 */
package com.syvetor.basis.utils.preload;

import com.alibaba.fastjson.annotation.JSONField;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.syvetor.basis.message.Message2;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.threads.ThreadUtils2;

public class ImagePreloadInfo {

    @JSONField(name = "img")
    public String imageUrl;

    @JSONField(name = "action")
    public String actionUrl;

    @JSONField(name = "subImg")
    public String subImageUrl;

    @JSONField(name = "movieImg")
    public String movieImageUrl;

    @JSONField(name = "erlouImgDispalyCondition")
    public int displayCondition;

    /**
     * Every request uses IMMEDIATE priority and DATA disk caching, which stores the source bytes
     * rather than transformed results, so a later load of the same URL can decode from disk.
     */
    private void preloadImages() {
        // 配置预加载请求（指定加载优先级和缓存策略）
        RequestOptions options = new RequestOptions()
                .priority(Priority.IMMEDIATE)
                .diskCacheStrategy(DiskCacheStrategy.DATA); // 缓存原始数据

        // 逐个预加载图片
        Glide.with(AppContext.getContext())
                .load(imageUrl)
                .apply(options)
                .preload(); // 执行预加载

        Glide.with(AppContext.getContext())
                .load(subImageUrl)
                .apply(options)
                .preload();

        Glide.with(AppContext.getContext())
                .load(movieImageUrl)
                .apply(options)
                .preload();
    }

    public void preload() {
        // postToMain forces posting, so the work is queued even when preload is called on the main
        // thread.
        ThreadUtils2.postToMain(() -> {
            preloadImages();
        });
    }

    public static class ImagePreloadExtra extends Message2 {
    }
}
