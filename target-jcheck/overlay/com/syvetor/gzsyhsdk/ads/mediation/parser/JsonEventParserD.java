package com.syvetor.gzsyhsdk.ads.mediation.parser;
public class JsonEventParserD {
}
