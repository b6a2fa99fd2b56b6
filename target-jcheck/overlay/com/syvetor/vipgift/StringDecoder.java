package com.syvetor.vipgift;
public class StringDecoder {
}
