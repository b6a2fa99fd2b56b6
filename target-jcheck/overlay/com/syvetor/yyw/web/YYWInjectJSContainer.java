package com.syvetor.yyw.web;
public class YYWInjectJSContainer {
}
