package com.zalrovia.particle;

public final class LLILi11Iili1 {
	public static final String IlLILI1I = "1.0.0.0";
	public static final String LIII1IiIi = "release";
	public static final boolean LLILi11Iili1 = false;
	public static final String iLliL111iiiI = "com.zalrovia.particle";
	public static final int llL11LiiIiI = 1000000;
}
