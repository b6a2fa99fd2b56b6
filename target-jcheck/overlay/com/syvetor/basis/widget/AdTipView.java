package com.syvetor.basis.widget;
public class AdTipView {
}
