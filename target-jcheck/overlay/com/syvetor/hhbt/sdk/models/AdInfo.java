package com.syvetor.hhbt.sdk.models;
public class AdInfo {
}
