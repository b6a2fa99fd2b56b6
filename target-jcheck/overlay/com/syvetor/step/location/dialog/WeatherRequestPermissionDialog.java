package com.syvetor.step.location.dialog;
public class WeatherRequestPermissionDialog {
}
