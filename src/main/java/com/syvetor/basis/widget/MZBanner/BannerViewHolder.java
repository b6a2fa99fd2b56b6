package com.syvetor.basis.widget.MZBanner;

/**
 * 描述：轮播图每一页的 ViewHolder，由 HolderCreator 创建
 */
public interface BannerViewHolder {
}
