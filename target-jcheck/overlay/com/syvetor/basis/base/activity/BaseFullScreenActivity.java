package com.syvetor.basis.base.activity;
public class BaseFullScreenActivity {
}
