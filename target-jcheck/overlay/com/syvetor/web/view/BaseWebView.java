package com.syvetor.web.view;
public class BaseWebView {
}
