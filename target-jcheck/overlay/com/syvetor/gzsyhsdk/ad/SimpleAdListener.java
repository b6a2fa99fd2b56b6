package com.syvetor.gzsyhsdk.ad;
public class SimpleAdListener {
}
