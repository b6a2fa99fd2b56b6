package com.syvetor.gzsyhsdk.load.source.sourcetype;
public class GZSourceType {
}
