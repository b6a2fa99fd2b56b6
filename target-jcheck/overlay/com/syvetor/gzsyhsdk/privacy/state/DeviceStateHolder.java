package com.syvetor.gzsyhsdk.privacy.state;
public class DeviceStateHolder {
}
