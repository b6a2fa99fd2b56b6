package com.syvetor.gzsyhsdk.core;
public class GZSyhManager {
}
