package com.syvetor.basis.wxapi;
public class WxBusinessRespParser {
}
