package com.syvetor.basis.utils.qmui;
public class DeviceHelper {
}
