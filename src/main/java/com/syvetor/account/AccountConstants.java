package com.syvetor.account;

import com.syvetor.vipgift.StringDecryptor;

public final class AccountConstants {
	public static final boolean DEBUG = false;
	public static final String decodedString = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
	public static final String decodedText = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
	public static final String decodedValue = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
	public static final int versionCode = 4000100;
}
