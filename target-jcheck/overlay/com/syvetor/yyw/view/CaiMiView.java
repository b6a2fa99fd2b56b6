package com.syvetor.yyw.view;
public class CaiMiView {
}
