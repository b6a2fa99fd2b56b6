package com.syvetor.basis.widget;
public class ViewHelper {
}
