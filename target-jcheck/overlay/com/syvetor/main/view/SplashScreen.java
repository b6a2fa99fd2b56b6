package com.syvetor.main.view;
public class SplashScreen {
}
