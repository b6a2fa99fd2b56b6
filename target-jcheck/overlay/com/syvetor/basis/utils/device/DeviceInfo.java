package com.syvetor.basis.utils.device;
public class DeviceInfo {
}
