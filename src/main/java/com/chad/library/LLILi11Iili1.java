package com.chad.library;

public final class LLILi11Iili1 {
	public static final int IlLILI1I = 1;
	public static final String LIII1IiIi = "release";
	public static final boolean LLILi11Iili1 = false;
	public static final String iLliL111iiiI = "com.chad.library";
	public static final String l11l1l11L = "1.0";
	public static final String llL11LiiIiI = "";
}
