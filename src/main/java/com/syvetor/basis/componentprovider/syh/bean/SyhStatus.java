package com.syvetor.basis.componentprovider.syh.bean;

/**
 * 描述：广告层的当前状态
 */
public class SyhStatus {
}
