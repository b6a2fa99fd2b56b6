/*
 * Loads network images with Glide and network Lottie animations into the given views.
 */
package com.syvetor.basis.utils;

import android.content.Context;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;

/**
 * 描述：网络图片与 Lottie 动画的加载
 */
public class ImageLoader {

    /**
     * 加载网络图片，加载前与失败时显示占位图
     */
    public static void loadImage(Context context, ImageView imageView, String url, int placeholderResId) {
        // A null image view is ignored instead of failing.
        if (imageView == null) {
            return;
        }
        // One resource serves as both the placeholder and the error image. Glide ties the request
        // to the given context's lifecycle.
        Glide.with(context).load(url).placeholder(placeholderResId).error(placeholderResId).into(imageView);
    }

    /**
     * 从网络加载 Lottie 动画并播放
     */
    public static void loadLottie(LottieAnimationView lottieView, String url) {
        lottieView.setAnimationFromUrl(url);
        lottieView.playAnimation();
    }
}
