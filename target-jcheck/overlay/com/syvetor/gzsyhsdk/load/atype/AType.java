package com.syvetor.gzsyhsdk.load.atype;
public class AType {
}
