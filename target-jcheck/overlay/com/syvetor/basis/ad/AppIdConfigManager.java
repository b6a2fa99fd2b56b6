package com.syvetor.basis.ad;
public class AppIdConfigManager {
}
