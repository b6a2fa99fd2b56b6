package com.syvetor.basis.common;
public class FlagParser {
}
