package com.syvetor.gzsyhsdk.device.logout;
public class LogoutChecker {
}
