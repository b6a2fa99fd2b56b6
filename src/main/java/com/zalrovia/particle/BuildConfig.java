package com.zalrovia.particle;

public final class BuildConfig {
	public static final String VERSION_NAME = "1.0.0.0";
	public static final String BUILD_TYPE = "release";
	public static final boolean DEBUG = false;
	public static final String LIBRARY_PACKAGE_NAME = "com.zalrovia.particle";
	public static final int VERSION_CODE = 1000000;
}
