package com.syvetor.yyw.ad;
public class AdManager {
}
