package com.syvetor.yyw.ad;
public class AdLoader {
}
