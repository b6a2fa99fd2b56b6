/*
 * Single-method factory whose createViewHolder returns a holder of the BannerViewHolder subtype
 * VH.
 */
package com.syvetor.basis.widget.MZBanner;

/**
 * 返回一个ViewHolder
 */
public interface HolderCreator<VH extends BannerViewHolder> {
    VH createViewHolder();
}
