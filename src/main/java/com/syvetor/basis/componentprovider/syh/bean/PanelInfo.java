package com.syvetor.basis.componentprovider.syh.bean;

/**
 * 描述：面板信息
 */
public class PanelInfo {
}
