package com.syvetor.basis.utils;
public class TextDigest {
}
