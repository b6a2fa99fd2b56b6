package com.syvetor.yyw.manger;
public class YYWStartFlowManager {
}
