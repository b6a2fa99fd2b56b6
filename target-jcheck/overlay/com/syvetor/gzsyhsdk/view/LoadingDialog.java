package com.syvetor.gzsyhsdk.view;
public class LoadingDialog {
}
