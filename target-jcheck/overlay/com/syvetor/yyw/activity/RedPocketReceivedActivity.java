package com.syvetor.yyw.activity;
public class RedPocketReceivedActivity {
}
