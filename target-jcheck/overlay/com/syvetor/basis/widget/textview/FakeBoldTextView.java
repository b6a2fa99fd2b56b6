package com.syvetor.basis.widget.textview;
public class FakeBoldTextView {
}
