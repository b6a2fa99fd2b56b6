package com.syvetor.gzsyhsdk.activate.logout;
public class LogoutManager {
}
