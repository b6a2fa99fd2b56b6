package com.syvetor.basis.bean;
public class FirstSplashTimeoutBean {
}
