package com.syvetor.basis.bean;
public class ConfigBean {
}
