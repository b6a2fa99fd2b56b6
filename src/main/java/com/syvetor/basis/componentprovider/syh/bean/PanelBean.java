package com.syvetor.basis.componentprovider.syh.bean;

/**
 * 描述：要展示的面板
 */
public class PanelBean {
}
