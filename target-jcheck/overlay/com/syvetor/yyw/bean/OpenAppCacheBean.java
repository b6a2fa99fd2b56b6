package com.syvetor.yyw.bean;
public class OpenAppCacheBean {
}
